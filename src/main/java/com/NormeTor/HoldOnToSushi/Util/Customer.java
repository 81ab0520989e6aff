/*
 * A seated customer with an order, a mood that falls over time and an animation status. The
 * constructor starts two threads: run lowers mood every SushiFactory.moodDown ms, and
 * statusUpdater advances a three-step phase every SushiFactory.statusChange ms. The status shown
 * is startStatus plus phase. When mood reaches 0, both loops stop and the customer removes itself
 * from SushiFactory.customerList.
 */
package com.NormeTor.HoldOnToSushi.Util;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

// 顾客类
public class Customer implements Runnable {


    private int customer_id;

    //是否需要饮料
    private boolean hasDrink;
    //心情值
    private int mood;


    private boolean eatShousi = false;
    private boolean eatDrink = false;

    // 记录的起始状态
    private int record_status;

    // 状态类型
    private int currentStatus = 0;


    /**
     * Stops statusUpdater's loop, while threadFlag stops the mood loop.
     */
    private volatile boolean flag = true;
    private int startStatus = 0;

    private int position;
    private int phase = 0;
    // 定时切换状态
    Runnable statusUpdater = new Runnable() {
        @Override
        public void run() {
            while (flag) {

                try {
                    Thread.sleep(SushiFactory.statusChange);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    flag = false;
                }
                // Phase cycles 0, 1, 2, 0 and so on.
                phase++;
                if (phase == 3)
                    phase = 0;

                // Counts ticks at which the status equals 8; on the third such tick it falls back
                // to the status saved by setStatus_start and the count restarts. With startStatus
                // 6, the status is 8 only in phase 2, once every three ticks, so the fall-back
                // comes after about nine ticks.
                if (getCurrentStatus() == 8) {
                    waitCycles++;
                    if (waitCycles == 3) {

                        waitCycles = 0;
                        // 恢复记录的起始状态
                        startStatus = record_status;
                    }
                }
            }
        }
    };

    // 要什么饮料
    private int book_drink_id;
    // 吃什么寿司
    private int book_food_id;

    private volatile boolean threadFlag = true;
    int waitCycles = 0;

    public Customer(int _position, int _book_food_id, int _book_drink_id) {
        this.position = _position;
        this.book_food_id = _book_food_id;
        this.book_drink_id = _book_drink_id;
        // A drink id of 0 means no drink is wanted.
        if (book_drink_id == 0)
            this.hasDrink = false;
        else
            this.hasDrink = true;

        // Mood starts at 5. Unless changed from outside, it reaches 1 after four moodDown periods,
        // which sets start status 3, and reaches 0 after five.
        this.mood = 5;


        pro_image(position);


        // 心情值
        new Thread(this).start();
        // 状态切换
        new Thread(statusUpdater).start();
    }


    @Override
    public void run() {

        while (threadFlag) {
            try {
                Thread.sleep(SushiFactory.moodDown);
            } catch (InterruptedException e) {
                threadFlag = false;
                flag = false;
                Thread.currentThread().interrupt();
            }

            mood--;
            //呕吐
            if (mood == 1)
                startStatus = 3;

            // Reaching 0 stops both loops before removal; the lock only excludes code that
            // synchronizes on the same list.
            if (mood == 0) {
                threadFlag = false;
                flag = false;
                synchronized (SushiFactory.customerList) {//此处记住要加锁，因为直接update不加锁会抛异常
                    SushiFactory.customerList.remove(this);
                }

            }
        }
    }


    private void pro_image(int _position) {

        int r = SushiFactory.random.nextInt(3);

        // Positions 1 and 4 draw ids 1 to 3, and every other position draws 4 to 6, each with
        // equal chance.
        if (_position == 1 || _position == 4)
            switch (r) {
                case 0:
                    this.customer_id = 1;
                    break;
                case 1:
                    this.customer_id = 2;
                    break;
                case 2:
                    this.customer_id = 3;
                    break;
            }
        else
            switch (r) {
                case 0:
                    this.customer_id = 4;
                    break;
                case 1:
                    this.customer_id = 5;
                    break;
                case 2:
                    this.customer_id = 6;
                    break;
            }

    }

    public boolean isEatShousi() {
        return eatShousi;
    }

    public void setEatShousi(boolean eatShousi) {
        this.eatShousi = eatShousi;
    }

    public boolean isEatDrink() {
        return eatDrink;
    }

    public void setEatDrink(boolean eatDrink) {
        this.eatDrink = eatDrink;
    }

    public int getCurrentStatus() {
        // startStatus 3 in phase 2 gives 5.
        return startStatus + phase;
    }

    public void setStatus_start(int status_start) {
        // Saves the status to return to after the wait at status 8: 3 if mood is 1 or less, else
        // 0. A customer already at mood 1 therefore goes back to 3.
        if (mood <= 1) {
            this.record_status = 3;
        } else {
            this.record_status = 0;
        }
        startStatus = status_start;
    }

    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public int getBook_food_id() {
        return book_food_id;
    }

    public void setBook_food_id(int book_food_id) {
        this.book_food_id = book_food_id;
    }

    public int getBook_drink_id() {
        return book_drink_id;
    }

    public void setBook_drink_id(int book_drink_id) {
        this.book_drink_id = book_drink_id;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public boolean isHasDrink() {
        return hasDrink;
    }

    public void setHasDrink(boolean hasDrink) {
        this.hasDrink = hasDrink;
    }

    public boolean isThreadFlag() {
        return threadFlag;
    }

    public void setThreadFlag(boolean threadFlag) {
        this.threadFlag = threadFlag;
        // The status updater runs on flag, so it stops with the mood thread.
        this.flag = threadFlag;
    }


}
