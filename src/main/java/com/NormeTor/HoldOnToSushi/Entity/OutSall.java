/*
 * Holds the order of a customer leaving the play area. At construction it picks a sushi id from
 * how long play has lasted and flips a coin for a drink. The eaten and drunk flags start false and
 * are set later through the setters.
 */
package com.NormeTor.HoldOnToSushi.Entity;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

//离开游戏区的顾客 

public class OutSall {

    private boolean hasEatShousi;
    private boolean hasDrink;
    //饮料 是否取
    public boolean drinkOrNot;

    //点单类型
    public int bookId;


    public OutSall(long stillTime) {
        // 获得订单Id
        bookId = productCustomerOrderFoodId(stillTime);

        //是否要饮料
        this.drinkOrNot = SushiFactory.random.nextBoolean();
        this.hasEatShousi = false;
        this.hasDrink = false;
    }

    public boolean isHasEatShousi() {
        return hasEatShousi;
    }

    public void setHasEatShousi(boolean hasEatShousi) {
        this.hasEatShousi = hasEatShousi;
    }


    public boolean isHasDrink() {
        return hasDrink;
    }

    public void setHasDrink(boolean hasDrink) {
        this.hasDrink = hasDrink;
    }


    /**
     * @param inistTime
     * @return 生成一个订单
     */
    private int productCustomerOrderFoodId(long inistTime) {
        // Each full 10000 of the time widens the range by one: period 0 gives ids 1 to 3, period 5
        // gives 1 to 8, and 6 or more gives 1 to 9. For example, 25000 gives period 2 and an id
        // from 1 to 5.
        int periods = (int) (inistTime / 10000);

        int i;
        switch (periods) {
            case 0:
                i = SushiFactory.random.nextInt(3) + 1;
                break;
            case 1:
                i = SushiFactory.random.nextInt(4) + 1;
                break;
            case 2:
                i = SushiFactory.random.nextInt(5) + 1;
                break;
            case 3:
                i = SushiFactory.random.nextInt(6) + 1;
                break;
            case 4:
                i = SushiFactory.random.nextInt(7) + 1;
                break;
            case 5:
                i = SushiFactory.random.nextInt(8) + 1;
                break;

            default:
                i = SushiFactory.random.nextInt(9) + 1;
                break;
        }
        return i;
    }


}
