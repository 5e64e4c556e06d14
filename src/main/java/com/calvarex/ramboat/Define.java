/*
 * Holds the game's fixed tables: eight paid items, each a Pay.PayRequest with an index, name,
 * description and price in yuan, each paired with a Runnable that grants a reward, plus price, HP
 * and description tables for characters, boats and guns. The static block builds all requests
 * first, then the reward Runnables. The rewards change UserData's static counters and show a toast
 * through Sdk.utils, so Sdk.utils must be set before any reward runs.
 */
package com.calvarex.ramboat;

import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;

/**
 * Has only static members, and the static block runs once, when the class is first used, so every
 * PayRequest and reward Runnable exists before any code can read it.
 */
public class Define {
	public static final Runnable pay1Get;
	public static final Runnable pay2Get;
	public static final Runnable pay3Get;
								
	public static final Runnable pay4Get;
	public static final Runnable pay5Get;
	public static final Runnable pay6Get;//复活再战
	public static final Runnable pay7Get;//复活大礼包
	public static final Runnable pay8Get;
	//----------------------------------------------------------
	public static final Pay.PayRequest pay1;
	public static final Pay.PayRequest pay2;
	public static final Pay.PayRequest pay3;
	public static final Pay.PayRequest pay4;
	public static final Pay.PayRequest pay5;
	public static final Pay.PayRequest pay6;
	public static final Pay.PayRequest pay7;
	public static final Pay.PayRequest pay8;
	
	static {
		pay1 = new Pay.PayRequest();
		// index is one-based: the Android pay bridge passes index - 1 to JRPay, so pay1 selects
		// JRPay's item 0.
		pay1.index = 1;
		pay1.name = "激活正版";
		pay1.description = "感谢您的下载：活动期间，支持正版游戏，可获得唯一用户名并能参与“每日签到”，赶快行动吧！";
		// rmb is the price; on a successful payment the Android bridge reports it to stats
		// together with name, so here 0.1 is recorded.
		pay1.rmb = 0.1;

		pay2 = new Pay.PayRequest();
		pay2.index = 2;
		pay2.name = "最强战舰";
		pay2.description = "超神战舰“天马流星号”，超高护盾值！泡泡状态下，伤害全免疫！";
		pay2.rmb = 10.0;

		pay3 = new Pay.PayRequest();
		pay3.index = 3;
		pay3.name = "最强战友";
		pay3.description = "隐藏人物“007詹姆斯邦德”，超高HP值！聚能离子炮，伤害加成！";
		pay3.rmb = 10.0;

		pay4 = new Pay.PayRequest();
		pay4.index = 4;
		pay4.name = "钻石礼包";
		pay4.description = "价值不菲的钻石200枚，幸运豪礼！再赠送200钻石";
		pay4.rmb = 10.0;

		pay5 = new Pay.PayRequest();
		pay5.index = 5;
		pay5.name = "金币礼包";
		pay5.description = "沉甸甸的金币20000枚，幸运豪礼！再赠送20000金币！";
		pay5.rmb = 10.0;

		pay6 = new Pay.PayRequest();
		pay6.index = 6;
		pay6.name = "复活再战";
		pay6.description = "您已经满血复活，加持无敌状态，继续战斗吧！";
		pay6.rmb = 1.0;

		pay7 = new Pay.PayRequest();
		pay7.index = 7;
		pay7.name = "复活大礼包";
		pay7.description = "您已经满血复活，加持无敌状态，继续战斗吧！获得99枚“超能武器”，99999枚金币，999枚钻石！";
		pay7.rmb = 15.0;

		pay8 = new Pay.PayRequest();
		pay8.index = 8;
		pay8.name = "超能武器";
		pay8.description = "满屏导弹，自动追击，解决当屏敌人的超级大杀器！现在兑换8个，再赠送8个！";
		pay8.rmb = 10.0;
		//=========================================================================================================
		pay1Get = new Runnable() {
			@Override
			public void run() {
				// Of the eight rewards this is the only one that sets a flag instead of adding to
				// a counter or just showing a toast; it enables the daily login.
				UserData.loginEnabled = true;
				Sdk.utils.toast("恭喜您激活正版");
			}
		};
		//=========================================================================================================
		pay2Get = new Runnable() {
			@Override
			public void run() {
				Sdk.utils.toast("获得天马流星号");
			}
		};
		//=========================================================================================================
		pay3Get = new Runnable() {
			@Override
			public void run() {
				Sdk.utils.toast("获得“007詹姆斯邦德”");
			}
		};
		//=========================================================================================================
		pay4Get = new Runnable() {
			@Override
			public void run() {
				// 200 * 2 gives 400 jewels, the 200 bought plus the 200 bonus promised in pay4's
				// description; the toast repeats the same expression, so change both together.
				UserData.jewel += 200 * 2;
				Sdk.utils.toast("获得钻石" + 200 * 2 + "枚");
			}
		};
		//=========================================================================================================
		// 金币礼包
		pay5Get = new Runnable() {
			@Override
			public void run() {
				// Adds 40000 coins, the 20000 bought plus the 20000 bonus from the description, to
				// whatever total is already stored.
				UserData.coin += 20000 * 2;
				Sdk.utils.toast("获得金币" + 20000 * 2 + "枚");
			}
		};
		//=========================================================================================================
		// 复活再战
		pay6Get = new Runnable() {
			@Override
			public void run() {
				Sdk.utils.toast("您已经满血复活，加持无敌状态，继续战斗吧！");
			}
		};
		//=========================================================================================================
		// 复活大礼包
		pay7Get = new Runnable() {
			@Override
			public void run() {
				// Adds three counters at once: 99 missiles, 999 jewels and 99999 coins, the same
				// literals the toast text is built from.
				UserData.missile += 99;
				UserData.jewel += 999;
				UserData.coin += 99999;
				Sdk.utils.toast("获得超能武器" + 99 + "枚，" + "钻石" + 999 + "枚，" + "金币" + 99999 + "枚");
			}
		};
		//=========================================================================================================
		// 超能武器
		pay8Get = new Runnable() {
			@Override
			public void run() {
				// 16 is the 8 bought plus the 8 given free, as pay8's description states.
				UserData.missile += 16;
				Sdk.utils.toast("获得超能武器" + 16 + "个");
			}
		};
	}

	// 玩家hp点数
	public static final int[] playerHpNumber = { 200, 250, 300, 350, 500 };
	// 玩家的购买价格
	public static final int[] playerBuyPrice = { 0, 188, 288, 388, 0 };
	// 舰船的购买价格
	public static final int[] boatBuyPrice = { 0, 188, 288, 388, 0 };
	// 炮塔初始购买价格
	public static final int[] gunBuyPrice = { 0, 4000, 6000, 8000, 10000 };
	// 炮塔升级价格
	public static final int[][] gunUpPrice = { { 500, 1000, 2000, 4000, 6000 },
			{ 1000, 2000, 4000, 6000, 8000 },
			{ 2000, 4000, 6000, 8000, 10000 },
			{ 4000, 6000, 8000, 10000, 12000 },
			{ 6000, 8000, 10000, 12000, 14000 } };
	// 每个人物的介绍
	public static final String[] playerText = { "机枪的手感，是“啪啪啪”响！",
			"叫我女王大人！", "本公主，可不是好惹的！", "哼……毁灭吧！", "我不是别人,我是007！", };
	// 每个舰船的介绍
	public static final String[] boatText = {
			"小而强大的海军陆战队装备，淘宝只要998！",
			"可以监测到水下潜艇，并向其发动攻击！",
			"海贼“强尼”遗留的超强战舰，受到伤害则会反击！",
			"登上此船，则能获得双倍金币，当上CEO，\n迎取白富美，让你走向人生的巅峰！",
			"常备无敌状态的星矢之魂，\n让我们一起，爆发吧！小宇宙！", };
	// 每个炮塔各级升级的介绍，最后一项为空
	public static final String[][] gunText = {
			{ "升级提升：10%枪支攻击力", "升级提升：15%枪支射程", "升级提升：20%枪支攻击力",
					"升级提升：30%枪支攻速", "升级提升：15%枪支射程", "", },
			{ "升级提升：15%枪支攻速", "升级提升：15%枪支攻击力", "升级提升：20%枪支射程",
					"升级提升：20%枪支攻击力", "升级提升：25%枪支攻速", "", },
			{ "升级提升：10%枪支攻击力", "升级提升：15%枪支攻击力", "升级提升：20%枪支射程",
					"升级提升：15%枪支攻击力", "升级提升：15%枪支攻击力", "", },
			{ "升级提升：10%枪支攻速", "升级提升：10%枪支攻击力", "升级提升：15%枪支射程",
					"升级提升：20%枪支攻击力", "升级提升：30%枪支攻速", "", },
			{ "升级提升：10%枪支攻击力", "升级提升：15%枪支攻击力", "升级提升：20%枪支攻速",
					"升级提升：25%枪支攻速", "升级提升：35%枪支射程", "", }, };
}
