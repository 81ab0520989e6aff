/*
 * Moves a sushi sprite leftward from the right screen edge into its plate slot on a background
 * thread, which starts as soon as the object is built. Each 10 ms tick the step grows. Once x
 * reaches the slot's x, it snaps there and the loop ends. Other threads read x and y through the
 * getters while it moves.
 */
package com.NormeTor.HoldOnToSushi.Entity;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

public class MyMaterial implements Runnable {


    //标记线程是否运行
    private volatile boolean threadFlag = false;


    //寿司图片ID
    private int bitmap_id;
    //寿司坐标
    private float x, y;
    //空盘位置
    private int position;

    //速度与加速度
    private float sudu = 0.5f, acc = 0.5f;


    public MyMaterial(int _bitmap_id, int _position) {
        this.bitmap_id = _bitmap_id;
        this.position = _position;

        // Starts at the right edge; y is a fixed row scaled to the screen.
        x = SushiFactory.screenWidth;
        y = 274 * SushiFactory.scaleY;

        threadFlag = true;
        // Only positions up to 9 get a moving thread; any other stays at the right edge.
        if (position <= 9)
            new Thread(this).start();
    }


    @Override
    public void run() {
        // Target x of the slot: position 2 with scaleX 1 gives 2*49+36 = 134.
        float condition = (position * 49 + 36) * SushiFactory.scaleX;
        while (threadFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                threadFlag = false;
            }

            if (condition < x) {
                // Steps are 0.5, 1.0, 1.5 and so on, so after n ticks x has moved 0.25*n*(n+1).
                x -= sudu;
                sudu += acc;
            } else {
                // Snapping keeps a last step that overshoots from leaving the sprite left of its
                // slot.
                x = condition;
                threadFlag = false;
            }

        }
    }

    public void startThread() {
        // sudu is not reset, so a restarted run keeps the speed the last run reached.
        threadFlag = true;
        if (position <= 9)
            new Thread(this).start();
    }

    public int getBitmap_id() {
        return bitmap_id;
    }

    public void setBitmap_id(int bitmap_id) {
        this.bitmap_id = bitmap_id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isThreadFlag() {
        return threadFlag;
    }

    public void setThreadFlag(boolean threadFlag) {
        this.threadFlag = threadFlag;
    }
}
