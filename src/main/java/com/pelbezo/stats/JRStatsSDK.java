/*
 * Wraps a game analytics agent's level, purchase, bonus, event and page calls, and keeps shared
 * static payment state: a confirm flag, a pay level, a pay SDK name and a queue of server-issued
 * order ids. initJRStats must run first; it stores the application context, starts the agent,
 * trims the SDK name and starts a background init request. getPayOrderId hands out ids from the
 * queue, or builds one locally when it is empty, and triggers a background refill. payOver then
 * reports the result for the last handed-out id on a new thread.
 */
package com.pelbezo.stats;

import android.content.Context;
import android.os.SystemClock;

import com.pelbezo.channel.ChannelType;
import com.pelbezo.net.RequestBuilder;
import com.pelbezo.bill.JRPaySDK;
import com.pelbezo.codec.HttpCodec;
import com.pelbezo.device.AppInfoUtil;
import com.pelbezo.device.DeviceInfo;
import com.pelbezo.engine.JPushSDK;
import com.pelbezo.event.InitEvent;
import com.pelbezo.result.InitResponse;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class JRStatsSDK 
{
	public static final String INIT_URL = "http://stats.example:18001/clienteventlv";
	/**
	 * Stays 1 until a successful init response replaces it with 1 or 0 from the server's flag.
	 */
	private static int payConfirm = 1;
	private static int payLevel = 0;
	static Context mAppCtx;
	static String paySDKName = null;
	/**
	 * Filled by doInit and OrderFetchTask on background threads and drained from the front by
	 * getPayOrderId.
	 */
	static List payOrders = new ArrayList();
	/**
	 * Last id returned by getPayOrderId; PayOverTask sends it as the transaction id.
	 */
	static String mCurOrder = null;
	/**
	 * Set only by getPayOrderId(float); the Context overload leaves the previous price in place.
	 */
	static float mCurPrice = 0;
    
	public static void bonus(double coin, int source) 
	{
		UMGameAgent.bonus(coin, source);
	}

	public static void bonus(String item, int amount, double price, int source){
		UMGameAgent.bonus(item, amount, price, source);
	}

	public static void buy(String item, int amount, double price) 
	{
		UMGameAgent.buy(item, amount, price);
	}

	/**
	 * Sends the filled InitEvent to INIT_URL and, on code 200, copies the confirm flag, appends
	 * any returned orders, and takes the pay level and a non-null SDK name. Returns false on any
	 * other code or when sending throws.
	 */
	static boolean doInit(){
		InitEvent msg = new InitEvent();
		RequestFiller.fill(msg, mAppCtx);
		try {
			InitResponse initResp = HttpCodec.send(RequestBuilder.build(INIT_URL, msg), InitResponse.class);
			if(initResp.getCode() == 200){
				payConfirm = initResp.isPayConfirm() ? 1 : 0;
				if(initResp.getOrders() != null){
					for(int i = 0; i < initResp.getOrders().length; i ++)
						payOrders.add(initResp.getOrders()[i]);
				}
				payLevel = initResp.getPayLevel();
				if(initResp.getPaySdkName() != null)
					paySDKName = initResp.getPaySdkName();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void failLevel(String levelName) {
		UMGameAgent.failLevel(levelName);
	}

	public static void finishLevel(String levelName) {
		UMGameAgent.finishLevel(levelName);
	}
	public static String getConfigParams(Context context,String key)
	{
		return UMGameAgent.getConfigParams(context, key);
	}
	public static int getMMConfirm() {
		return payConfirm;
	}

	public static void getNewPayOrders() {
		new Thread(new OrderFetchTask()).start();
	}

	public static String getPayChannelId(Context context){
		return DeviceInfo.getChannel(context);
	}
	
	public static int getPayConfirm() {
		return payConfirm;
	}

	public static int getPayLevel() {
		return payLevel;
	}
	/**
	 * Records the price for the next payOver report, then draws an id using the stored application
	 * context, so initJRStats must have run.
	 */
	public static String getPayOrderId(float price)
	{
		mCurPrice = price;
		return getPayOrderId(mAppCtx);
	}
	
	/**
	 * Takes the oldest queued id if there is one; otherwise builds an id locally.
	 */
	public static String getPayOrderId(Context context) {
		String ret = null;
		if(!payOrders.isEmpty())
		{
			ret = (String) payOrders.get(0);
			payOrders.remove(0);
		}else{
			// Example: channel "ch1" with 123456 ms since boot gives "ch1123456".
			if(AppInfoUtil.getPaySdkKey(context).equals(ChannelType.联想.getName())){// Lenovo channel: channel id followed by uptime
				String chId = DeviceInfo.getChannel(context);
				ret = chId + SystemClock.elapsedRealtime();
			}else{
				// Otherwise the id is eight random digits, a letter for where the first underscore
				// sat, then the channel without underscores. Example: "ab_cd" has sep 2, giving
				// something like "12345678cabcd"; a channel with no '_' uses sep 0 and the letter
				// 'a'.
				String chId = DeviceInfo.getChannel(context);
				int sep = chId.indexOf("_");
				if(sep >= 0)
					chId = chId.replace("_", "");
				if(sep < 0){
					sep = 0;
				}
				ret = getSerial() + (char)(sep + 97) + chId;
			}
		}
		// Starts a fetch whenever fewer than three ids remain, even right after taking one from
		// the queue, so quick successive calls can start several fetches.
		if(payOrders.isEmpty() || payOrders.size() < 3)
			getNewPayOrders();
		mCurOrder = ret;	
		return ret;
	}


	public static String getPaySdkName() {
		return paySDKName;
	}
	/**
	 * Eight decimal digits from a fresh Random, leading zeros kept.
	 */
	private static String getSerial(){
		Random rand = new Random();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < 8; i ++){
			sb.append(rand.nextInt(10));
		}
		return sb.toString();
	}
	
	/**
	 * Delegates to the pay SDK singleton and falls back to 0 when it does not exist.
	 */
	public static int getUILevel() {
		if(JRPaySDK.getInstance() != null) 
			return JRPaySDK.getInstance().getUILevel(); 
		return 0;
	}

	private static void init() {
		new Thread (new InitTask()).start();
	}

	/**
	 * Passes the application context for both parameters, so the analytics agent is initialized
	 * with it rather than with the caller's context.
	 */
	public static void initJRStats(Context context){
		
		mAppCtx = context.getApplicationContext();
		
		initJRStats(context.getApplicationContext(), context);
	}
	
	public static void initJRStats(Context AppCtx,Context context){
		
		mAppCtx = AppCtx;
		
		UMGameAgent.init(context);	
		UMGameAgent.updateOnlineConfig(context);
				
		// Example: a key "abc_1" becomes "abc"; an underscore at index 0 is kept because only
		// index > 0 trims.
		paySDKName = AppInfoUtil.getPaySdkKey(mAppCtx);
		int index = paySDKName.indexOf("_");
		if(index > 0)// keep only the part before '_'
			paySDKName = paySDKName.substring(0,index);	
		// Init runs on its own thread, so the confirm flag, pay level and order queue keep their
		// defaults until that request returns.
		init();
		JPushSDK.startWork(mAppCtx, mAppCtx.getPackageName(), getPayChannelId(mAppCtx), 0);
	}

	public static void onEvent(Context context,String statKey,String statValue) 
	{
		UMGameAgent.onEvent(context,statKey, statValue);
	}

	public static void onPageEnd(String pageName) {
		UMGameAgent.onPageEnd(pageName);
	}
	
	public static void onPageStart(String pageName) 
	{
		UMGameAgent.onPageStart(pageName);	
	}

	public static void onPause(Context context) {
		UMGameAgent.onPause(context);
	}
	
	public static void onResume(Context context) {
		UMGameAgent.onResume(context);
	}
	
	public static void pay(double coin,double bonus_coin, int channel) 
	{
		UMGameAgent.pay(coin, bonus_coin, channel);
	}

	public static void pay(double coin,String item, int amount, double price, int channel){
		UMGameAgent.pay(coin, item, amount, price, channel);	
	}
	/**
	 * Does nothing until an id has been handed out; the task reads mCurOrder and mCurPrice when it
	 * runs, not when payOver is called.
	 */
	public static void payOver(boolean bOk ){

		if(mCurOrder!=null){
			new Thread(new PayOverTask(bOk) ).start();
		}
	}

	public static void startLevel(String levelName) 
	{
		UMGameAgent.startLevel(levelName);
	}

	public static void updateOnlineConfig(Context context) {
		UMGameAgent.updateOnlineConfig(context);
	}

	public static void use(String item,int amount,double price) 
	{
		UMGameAgent.use(item, amount, price);	
	}
}
