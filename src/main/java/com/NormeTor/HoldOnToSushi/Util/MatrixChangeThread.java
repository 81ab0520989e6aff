/*
 * Background thread that swings an angle back and forth between -conditionsAngles and
 * +conditionsAngles. After each sleep of waitTime milliseconds it moves the angle by
 * frequencyAngles. Other threads read the angle through getStartAngles and stop the loop with
 * setFlag(false).
 */
package com.NormeTor.HoldOnToSushi.Util;

public class MatrixChangeThread extends Thread{
	private volatile boolean flag = true;
	private boolean isLeft = true;
	private volatile float startAngles;
	private float frequencyAngles;
	private float conditionsAngles;
	private long waitTime;
	
	
	
	/**
	 * 构造函数
	 * @param startAngles：初始角度
	 * @param frequencyAngles：变化频率
	 * @param conditionsAngles：变化条件
	 * @param waitTime：睡眠时间
	 */
	public MatrixChangeThread(float startAngles, float frequencyAngles, float conditionsAngles, long waitTime){
		this.startAngles = startAngles;
		this.frequencyAngles = frequencyAngles;
		this.conditionsAngles = conditionsAngles;
		this.waitTime = waitTime;
	}
	
	public void run() {
		while (flag){
			try {
				// An interrupt clears the flag and restores the interrupt status, but the angle
				// still takes one last step before the loop ends.
				Thread.sleep(waitTime);
			} catch (InterruptedException e) {
				flag = false;
				Thread.currentThread().interrupt();
			}
			if(isLeft){//角度在 -conditionsAngles 与 conditionsAngles 之间来回摆动
				startAngles += frequencyAngles;//每次增加frequencyAngles
				// The bound is checked after the step, so the angle overshoots. With a limit of 10
				// and a step of 3 starting from 0, it reaches 12 before turning.
				if(startAngles > conditionsAngles){//超过上限
					isLeft = false;//变为朝右
				}
			}
			else{
				startAngles -= frequencyAngles;//每次减少frequencyAngles
				if(startAngles < -conditionsAngles){//低于下限
					isLeft = true;//变为朝左
				}
			}
		}
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public float getStartAngles() {
		return startAngles;
	}

	public void setStartAngles(float startAngles) {
		this.startAngles = startAngles;
	}
	
}
