/*
 * Turns a list of ingredient ids into a dish id, and prices a dish. materialToFood picks a recipe
 * family from the list size (3, 4 or 7) and checks for the required ingredients. It then deletes
 * one copy of each from the caller's own list and decides the dish from what is left. getScore
 * maps a dish id and a price mode to an integer score, so the dish ids the first method returns
 * are the keys the second prices.
 */
package com.NormeTor.HoldOnToSushi.Util;

import com.NormeTor.HoldOnToSushi.Comm.Sushi;

import java.util.ArrayList;

public class FoodAbout {
	
	/**
	 * 将食材转换为菜品
	 * 根据集合大小（即选定的食材数量）判断菜品，判断过程中会从集合中移除已匹配的食材
	 * @param mate : 食材ID集合
	 * @return 相应菜品(成功组合) 或 非法组合(-1)，空集合返回0
	 */
	public static int materialToFood(ArrayList<Integer> mate){
		// Only the size picks the recipe family, and any size other than 0, 3, 4 or 7 is a failed
		// combination. On several failing paths the caller's list has already lost items by the
		// time the result comes back.
		int i = mate.size();
		int result;
		switch (i) {
		case 0:
			result = 0;
			break;
		case 3:
			if(mate.contains(Sushi.HAITAN) && mate.contains(Sushi.MIFAN)){
				// Pairing indexOf with remove(int) deletes exactly one occurrence by position, so
				// a duplicate survives for the next check. For example, [MIFAN, HAITAN, MIFAN]
				// leaves [MIFAN] and yields RICROLL.
				mate.remove(mate.indexOf(Sushi.MIFAN)); //移除第一个食材1
				mate.remove(mate.indexOf(Sushi.HAITAN)); //移除第一个食材3
				if(mate.contains(Sushi.MIFAN)){
					result = Sushi.RICROLL;
				}
				else if(mate.contains(Sushi.YUZI)){
					result = Sushi.YUROLL;
				}
				else{ //非法组合
					result = Sushi.BADROLL;
				}
			}
			else if(mate.contains(Sushi.MIFAN) && mate.contains(Sushi.SHENGYU)){
				mate.remove(mate.indexOf(Sushi.MIFAN)); //移除第一个食材1
				mate.remove(mate.indexOf(Sushi.SHENGYU)); //移除第一个食材6
				if(mate.contains(Sushi.SHENGYU)){
					result = Sushi.SHENGYUROLL;
				}
				else{ //非法组合
					result = Sushi.BADROLL;
				}
			}
			else{
				result = Sushi.BADROLL;
			}
			break;
		case 4:
			if(mate.contains(Sushi.MIFAN) && mate.contains(Sushi.HAITAN)){
				mate.remove(mate.indexOf(Sushi.MIFAN)); //移除第一个食材1
				mate.remove(mate.indexOf(Sushi.HAITAN)); //移除第一个食材3
				// After the two removals exactly two ids remain, at indexes 0 and 1.
				int a = mate.get(0);
				int b = mate.get(1);
				if(a == b){
					if(a == Sushi.YUZI){
						result = Sushi.SHYUROLL;
					}
					else if(a == Sushi.HAIXIA){
						result = Sushi.XIAROLL;
					}
					else if(a == Sushi.HUANGGUA){
						result = Sushi.HUANGROLL;
					}
					else{//非法组合
						result = Sushi.BADROLL;
					}
				}
				else{
					// Two different leftovers succeed only as one YUZI and one SHENGYU.
					if(mate.contains(Sushi.YUZI) && mate.contains(Sushi.SHENGYU)){
						result = Sushi.HAIXIEROLL;
					}
					else{//非法组合
						result = Sushi.BADROLL;
					}
				}
			}
			else{//非法组合
				result = Sushi.BADROLL;
			}
			break;
		case 7:
			if(mate.contains(Sushi.HAIXIA)){
				if(mate.contains(Sushi.MIFAN) && mate.contains(Sushi.YUZI) && mate.contains(Sushi.HAITAN) && mate.contains(Sushi.HUANGGUA) && mate.contains(Sushi.SHENGYU)){
					mate.remove(mate.indexOf(Sushi.MIFAN)); //移除第一个食材1
					mate.remove(mate.indexOf(Sushi.YUZI)); //移除第一个食材2
					mate.remove(mate.indexOf(Sushi.HAITAN)); //移除第一个食材3
					mate.remove(mate.indexOf(Sushi.HUANGGUA)); //移除第一个食材4
					mate.remove(mate.indexOf(Sushi.SHENGYU)); //移除第一个食材6
					// HAIXIA is never removed, so it is one of the two leftovers, and the dish
					// needs the other to be a second MIFAN.
					if(mate.contains(Sushi.MIFAN)){
						result = Sushi.CHAOROLL;
					}
					else{//非法组合
						result = Sushi.BADROLL;
					}
				}
				else{//非法组合
					result = Sushi.BADROLL;
				}
			}
			else{
				if(mate.contains(Sushi.MIFAN) && mate.contains(Sushi.YUZI) && mate.contains(Sushi.HAITAN) && mate.contains(Sushi.HUANGGUA) && mate.contains(Sushi.SHENGYU)){
					mate.remove(mate.indexOf(Sushi.MIFAN)); //移除第一个食材1
					mate.remove(mate.indexOf(Sushi.YUZI)); //移除第一个食材2
					mate.remove(mate.indexOf(Sushi.HAITAN)); //移除第一个食材3
					mate.remove(mate.indexOf(Sushi.HUANGGUA)); //移除第一个食材4
					mate.remove(mate.indexOf(Sushi.SHENGYU)); //移除第一个食材6
					// Without HAIXIA, the two leftovers must be one YUZI and one HUANGGUA.
					if(mate.contains(Sushi.YUZI) && mate.contains(Sushi.HUANGGUA)){
						result = Sushi.LIUROLL;
					}
					else{//非法组合
						result = Sushi.BADROLL;
					}
				}
				else{//非法组合
					result = Sushi.BADROLL;
				}
			}
			break;
		default:
			result = Sushi.BADROLL;
			break;
		}
		return result;
	}
	
	/**
	 * 菜品卖出价格
	 * @param foodId
	 * @param injectionModle : 价格倍数模式
	 * @return 菜品卖出价格
	 */
	public static final int getScore(int foodId, int injectionModle){
		int score;
		
		float beishu = 1f;
		
		// Modes 1 to 3 set the multiplier, and any other mode keeps the initial 1.
		switch (injectionModle) {
		case 1:
			beishu = 1f;
			break;
		case 2:
			beishu = 1.5f;
			break;
		case 3:
			beishu = 2f;
			break;
		default:
			break;
		}
		
		
		switch (foodId) {
		case Sushi.RICROLL:
			// The cast truncates, but every base price is even, so mode 2 stays exact: 8 * 1.5 =
			// 12.
			score = (int) (8 * beishu);
			break;
		case Sushi.YUROLL:
			score = (int) (10 * beishu);
			break;
		case Sushi.SHYUROLL:
			score = (int) (16 * beishu);
			break;
		case Sushi.HAIXIEROLL:
			score = (int) (16 * beishu);
			break;
		case Sushi.SHENGYUROLL:
			score = (int) (12 * beishu);
			break;
		case Sushi.XIAROLL:
			score = (int) (16 * beishu);
			break;
		case Sushi.HUANGROLL:
			score = (int) (16 * beishu);
			break;
		case Sushi.CHAOROLL:
			score = (int) (26 * beishu);
			break;
		case Sushi.LIUROLL:
			score = (int) (28 * beishu);
			break;
		default:
			// Any id without a case scores 0.
			score = 0;
			break;
		}
		return score;
	}
}
