/*
 * Runs a background thread that adds a new Customer to SushiFactory.customerList each interval
 * while fewer than four are present. Each customer gets a seat not already taken, a food id drawn
 * from a range that widens with elapsed time, and a drink id. The game mode sets the interval, and
 * the volatile flag stops the loop.
 */
package com.NormeTor.HoldOnToSushi.Util;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

/**
 * 生产顾客的多线程
 */
public class ProductCustomer implements Runnable {

	/**
	 * 当前线程工作标志位
	 */
	private volatile boolean threadFlag = false;

	/**
	 * 生产顾客线程工作间隔( 默认是3秒)
	 */
	private long productTime = 3 * 1000;

	/**
	 * Game modes 1, 2 and 3 give intervals of 3000, 2500 and 2000 ms; any other mode keeps the
	 * 3000 default. The flag is set before the thread starts, so the loop runs at once.
	 */
	public ProductCustomer() {
		switch (SushiFactory.GAMEMOODE) {
		case 1:
			productTime = 3 * 1000;
			break;
		case 2:
			productTime = 2500;
			break;
		case 3:
			productTime = 2000;
			break;
		}
		setThreadFlag(true);
		new Thread(this).start();
	}

	public void run() {
		// Elapsed time is counted from the thread's start, and it widens the range of food ids.
		long ini_time = System.currentTimeMillis();
		while (isThreadFlag()) {
			// The lock covers the size check, the position reads and the add, so other code that
			// locks this list never sees a half-made change. The sleep happens outside the lock.
			synchronized (SushiFactory.customerList) {
				int nowCusNum = SushiFactory.customerList.size();
				if (nowCusNum < 4) {
					int[] nowCusPosition = new int[nowCusNum];
					for (int y = 0; y < nowCusNum; y++) {
						nowCusPosition[y] = SushiFactory.customerList.get(y)
								.getPosition();
					}
					int temp_position = productCustomerPosition(nowCusPosition);
					int temp_farvorateFoodId = productCustomerOrderFoodId(System
							.currentTimeMillis()
							- ini_time);
					// Drink id is 0 or 1.
					int temp_farvorateDriinkId = SushiFactory.random
							.nextInt(2);
					Customer temp_customer = new Customer(temp_position,
							temp_farvorateFoodId, temp_farvorateDriinkId);
					// 加入顾客列表对象
					SushiFactory.customerList.add(temp_customer);
				}
			}
			try {
				Thread.sleep(productTime);
			} catch (InterruptedException e) {
				// Restores the interrupt status and clears the flag, so the loop ends.
				Thread.currentThread().interrupt();
				setThreadFlag(false);
			}
		}
	}

	/**
	 * 产生顾客要去的位置
	 * 
	 * @param nowCusPosition
	 * @return
	 */
	private int productCustomerPosition(int[] nowCusPosition) {
		int tempPosition = -1;
		int attLength = nowCusPosition.length;
		switch (attLength) {
		case 0:
			// With no customers, any position from 1 to 4 can be chosen.
			tempPosition = SushiFactory.random.nextInt(4) + 1;
			break;
		case 1:
			// The list is rebuilt on every call. Integer.valueOf makes remove take an object, so
			// occupied positions are removed by value, not by index.
			SushiFactory.forCustomerPosition.clear();
			SushiFactory.initCustomerPosition();
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[0]));
			tempPosition = SushiFactory.forCustomerPosition
					.get(SushiFactory.random.nextInt(3));
			break;
		case 2:
			SushiFactory.forCustomerPosition.clear();
			SushiFactory.initCustomerPosition();
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[0]));
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[1]));
			// For example, if positions 2 and 4 are taken, both are removed and index 0 or 1 of
			// what remains is picked.
			tempPosition = SushiFactory.forCustomerPosition
					.get(SushiFactory.random.nextInt(2));
			break;
		case 3:
			SushiFactory.forCustomerPosition.clear();
			SushiFactory.initCustomerPosition();
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[0]));
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[1]));
			SushiFactory.forCustomerPosition.remove(Integer
					.valueOf(nowCusPosition[2]));
			tempPosition = SushiFactory.forCustomerPosition.get(0);
			break;
		// The caller passes only arrays shorter than four, so -1 is never returned from here.
		default:
			break;
		}
		return tempPosition;
	}

	/**
	 * 产生顾客点的寿司
	 * 
	 * @param inistTime
	 * @return
	 */
	private int productCustomerOrderFoodId(long inistTime) {
		// Each full 10 s widens the range by one id. At 25 s, periods is 2 and ids 1 to 5 are
		// possible. From 60 s on, ids 1 to 9 are possible.
		int periods = (int) (inistTime / (10 * 1000));
		int temp_foodId = -1;
		switch (periods) {
		case 0:
			temp_foodId = SushiFactory.random.nextInt(3) + 1;
			break;
		case 1:
			temp_foodId = SushiFactory.random.nextInt(4) + 1;
			break;
		case 2:
			temp_foodId = SushiFactory.random.nextInt(5) + 1;
			break;
		case 3:
			temp_foodId = SushiFactory.random.nextInt(6) + 1;
			break;
		case 4:
			temp_foodId = SushiFactory.random.nextInt(7) + 1;
			break;
		case 5:
			temp_foodId = SushiFactory.random.nextInt(8) + 1;
			break;
		default:
			temp_foodId = SushiFactory.random.nextInt(9) + 1;
			break;
		}
		return temp_foodId;
	}

	public boolean isThreadFlag() {
		return threadFlag;
	}

	/**
	 * Since the field is volatile, setting it to false stops the running loop once its current
	 * sleep ends.
	 */
	public void setThreadFlag(boolean threadFlag) {
		this.threadFlag = threadFlag;
	}
}
