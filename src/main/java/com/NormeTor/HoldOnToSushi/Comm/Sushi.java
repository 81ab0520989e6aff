/*
 * Holds int ID constants in groups. Values restart in each group, so equal numbers mean different
 * things, such as DAMAICHA and YUZI both being 2, and an int alone does not say which group it
 * came from.
 */
package com.NormeTor.HoldOnToSushi.Comm;

public class Sushi {
	
	//各种寿司ID
	public static final int DAMAICHA = 2;//大麦茶
	public static final int HAITAN = 3;
	public static final int HAIXIA = 5;//海虾
	public static final int YUZI = 2;//鱼籽
	public static final int HUANGGUA = 4;//黄瓜
	//寿司卷
	public static final int RICROLL = 1;//寿司卷
	/**
	 * The roll IDs run from 1 to 9 with no gaps.
	 */
	public static final int YUROLL = 2;//鱼肉寿司卷
	public static final int SHYUROLL = 3;
	public static final int HAIXIEROLL = 4;//海蟹寿司
	public static final int SHENGYUROLL = 5;//生鱼寿司
	public static final int XIAROLL = 6;//虾肉寿司
	public static final int HUANGROLL = 7;//黄瓜寿司
	public static final int CHAOROLL = 8;
	public static final int LIUROLL = 9;
	/**
	 * -1 lies outside the 1 to 9 range of the other roll IDs, so a check for it cannot collide
	 * with a real roll.
	 */
	public static final int BADROLL = -1;//做坏了

	public static final int SHENGYU = 6;//生鱼片
	public static final int MEIJIU = 1;//梅酒
	public static final int QINGJIU = 4;//清酒
	public static final int ZH_4 = 4;
	public static final int ZH_5 = 5;
	public static final int ZH_6 = 6;
	public static final int MIFAN = 1;//米饭
	public static final int WEIZENGTANG = 3;//味增汤
	public static final int CE_1 = 1;
	public static final int CE_2 = 2;
	public static final int CE_3 = 3;
	
	/**
	 * These four values run 1 to 4 in order from C_LEFT to C_RIGHT.
	 */
	public static final int C_LEFT = 1;
	public static final int C_LEFT_ZHENG = 2;
	public static final int C_RIGHT_ZHENG = 3;
	public static final int C_RIGHT = 4;

	
	
}
