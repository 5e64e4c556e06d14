/*
 * Serializable base for payment event messages, holding plain fields with getters and setters.
 * Seventeen fields carry @TLV tags 1 to 17, and remark carries none. isValid checks that four
 * identifying fields are present, and toString prints a short pipe-joined summary. The shown
 * subclasses fill eventName in their constructors and add fields under their own tags.
 */
package com.pelbezo.event;

import com.pelbezo.codec.annotation.TLV;
import com.pelbezo.device.StringUtil;

import java.io.Serializable;

public class EventMessage implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -2425048574496676035L;
	/**
	 * 事件名
	 */
	@TLV(tag = 1)
	String eventName;

	/**
	 * 商户号（渠道商在平台登录号作为商户号）
	 */
	@TLV(tag = 2)
	String merchantId;

	/**
	 * 订单号
	 */
	@TLV(tag = 3)
	String orderNo;
	/**
	 * 订单支付金额
	 */
	@TLV(tag = 4)
	String amount;

	/**
	 * 支付渠道
	 */
	@TLV(tag = 5)
	String channelId;

	/**
	 * 玩家id
	 */
	@TLV(tag = 6)
	String payerId;

	/**
	 * 商品名称
	 */
	@TLV(tag = 7)
	String productName;

	/**
	 * 商品ID,除充值外，商户不知道商品Id,非充值
	 */
	@TLV(tag = 8)
	String productId;

	// 成功0，1101充值了,300支付结果通知
	// 1001,1002,1003签名异常
	// ☆☆☆☆☆ 1000-1500 参数错误☆☆☆☆☆
	// 1000
	// 1001
	// 1002
	// 1003
	/**
	 * 订单支付结果(0,1不会做检验)
	 */
	@TLV(tag = 9)
	int resultCode;

	@TLV(tag = 10)
	String notifyUrl;

	/**
	 * 作为事件的签名
	 */
	@TLV(tag = 11)
	String sign;

	@TLV(tag = 12)
	String timestamp;
	@TLV(tag = 13)
	String nonce;

	/**
	 * 协议版本号
	 */
	@TLV(tag = 14)
	String version;

	/**
	 * 应用ID
	 */
	@TLV(tag = 15)
	String appId;
	/**
	 * 透传参数
	 */
	@TLV(tag = 16)
	String extra;

	/**
	 * 返回地址，可为空
	 */
	@TLV(tag = 17)
	String returnUrl;

	private String remark;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setEventName(String eventName) {
		// The subclass constructors call this with the event name from their @AnoEventType
		// annotation.
		this.eventName = eventName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public boolean isValid() {
		// Requires eventName, appId, channelId and orderNo to be non-empty according to
		// StringUtil.isEmpty; merchantId, amount, sign and the other fields are not checked. For
		// the subclasses, whose constructors set eventName, validity depends on the other three.
		return !StringUtil.isEmpty(eventName) && !StringUtil.isEmpty(appId) && !StringUtil.isEmpty(channelId)
				&& !StringUtil.isEmpty(orderNo);
	}

	public String getEventName() {
		return eventName;
	}

	public void setOrderNo(String no) {
		this.orderNo = no;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getAmount() {
		return amount;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPayerId() {
		return payerId;
	}

	/**
	 * 商品ID,非充值
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * 商品ID,非充值
	 */
	public String getProductId() {
		return productId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public boolean isSupported() {
		// Returns true unconditionally at this level.
		return true;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSign() {
		return sign;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNonce() {
		return nonce;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getVersion() {
		return version;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getAppId() {
		return appId;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * 透传数据
	 */
	public String getExtra() {
		return extra;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	@Override
	public String toString() {
		// Null fields print as "null". For example, eventName "E", orderNo "A1", channelId "2",
		// appId "app" and an unset extra give "E|A1|2|app|null".
		return eventName + "|" + orderNo + "|" + channelId + "|" + appId + "|"
				+ extra;
	}

}
