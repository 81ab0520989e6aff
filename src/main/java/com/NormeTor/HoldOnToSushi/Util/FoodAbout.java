package com.NormeTor.HoldOnToSushi.Util;

import java.util.ArrayList;

public class FoodAbout {
	
	/**
	 * 将食材转换为菜品
	 * 根据集合大小（即选定的食材数量）判断菜品，判断过程中会从集合中移除已匹配的食材
	 * @param mate : 食材ID集合
	 * @return 相应菜品(成功组合) 或 非法组合(-1)，空集合返回0
	 */
	public static int materialToFood(ArrayList<Integer> mate){
		// The list is consumed. Matched IDs are removed from the caller's list even when the
		// result is -1, so pass a copy if the selection is still needed. A null list throws on
		// size().
		int i = mate.size();
		int result;
		switch (i) {
		case 0:
			result = 0;
			break;
		case 3:
			if(mate.contains(3) && mate.contains(1)){
				// indexOf returns a position, so this calls remove(int) and drops one matching
				// element. remove(1) alone would drop whatever sits at index 1.
				mate.remove(mate.indexOf(1)); //移除第一个食材1
				mate.remove(mate.indexOf(3)); //移除第一个食材3
				if(mate.contains(1)){
					result = 1;
				}
				else if(mate.contains(2)){
					result = 2;
				}
				else{ //非法组合
					result = -1;
				}
			}
			else if(mate.contains(1) && mate.contains(6)){
				mate.remove(mate.indexOf(1)); //移除第一个食材1
				mate.remove(mate.indexOf(6)); //移除第一个食材6
				if(mate.contains(6)){
					result = 5;
				}
				else{ //非法组合
					result = -1;
				}
			}
			else{
				result = -1;
			}
			break;
		case 4:
			if(mate.contains(1) && mate.contains(3)){
				mate.remove(mate.indexOf(1)); //移除第一个食材1
				mate.remove(mate.indexOf(3)); //移除第一个食材3
				// After the two removals exactly two IDs remain. For example, {1,3,5,5} leaves 5
				// and 5, which gives 6.
				int a = mate.get(0);
				int b = mate.get(1);
				if(a == b){
					if(a == 2){
						result = 3;
					}
					else if(a == 5){
						result = 6;
					}
					else if(a == 4){
						result = 7;
					}
					else{//非法组合
						result = -1;
					}
				}
				else{
					if(mate.contains(2) && mate.contains(6)){
						result = 4;
					}
					else{//非法组合
						result = -1;
					}
				}
			}
			else{//非法组合
				result = -1;
			}
			break;
		// Both recipes need one each of 1, 2, 3, 4 and 6, and the two leftovers decide the dish.
		// Leftovers 5 and 1 give 8; leftovers 2 and 4 give 9.
		case 7:
			if(mate.contains(5)){
				if(mate.contains(1) && mate.contains(2) && mate.contains(3) && mate.contains(4) && mate.contains(6)){
					mate.remove(mate.indexOf(1)); //移除第一个食材1
					mate.remove(mate.indexOf(2)); //移除第一个食材2
					mate.remove(mate.indexOf(3)); //移除第一个食材3
					mate.remove(mate.indexOf(4)); //移除第一个食材4
					mate.remove(mate.indexOf(6)); //移除第一个食材6
					if(mate.contains(1)){
						result = 8;
					}
					else{//非法组合
						result = -1;
					}
				}
				else{//非法组合
					result = -1;
				}
			}
			else{
				if(mate.contains(1) && mate.contains(2) && mate.contains(3) && mate.contains(4) && mate.contains(6)){
					mate.remove(mate.indexOf(1)); //移除第一个食材1
					mate.remove(mate.indexOf(2)); //移除第一个食材2
					mate.remove(mate.indexOf(3)); //移除第一个食材3
					mate.remove(mate.indexOf(4)); //移除第一个食材4
					mate.remove(mate.indexOf(6)); //移除第一个食材6
					if(mate.contains(2) && mate.contains(4)){
						result = 9;
					}
					else{//非法组合
						result = -1;
					}
				}
				else{//非法组合
					result = -1;
				}
			}
			break;
		// Sizes 1, 2, 5, 6 and anything above 7 never form a dish.
		default:
			result = -1;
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
		// An unknown mode keeps the multiplier at 1.
		int score;
		
		float beishu = 1f;
		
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
		
		
		// The cast truncates, so food 5 in mode 2 is 12 * 1.5 = 18. Every base price is even, so
		// 1.5 never leaves a fraction. IDs outside 1-9, including the -1 from materialToFood,
		// score 0.
		switch (foodId) {
		case 1:
			score = (int) (8 * beishu);
			break;
		case 2:
			score = (int) (10 * beishu);
			break;
		case 3:
			score = (int) (16 * beishu);
			break;
		case 4:
			score = (int) (16 * beishu);
			break;
		case 5:
			score = (int) (12 * beishu);
			break;
		case 6:
			score = (int) (16 * beishu);
			break;
		case 7:
			score = (int) (16 * beishu);
			break;
		case 8:
			score = (int) (26 * beishu);
			break;
		case 9:
			score = (int) (28 * beishu);
			break;
		default:
			score = 0;
			break;
		}
		return score;
	}
}
