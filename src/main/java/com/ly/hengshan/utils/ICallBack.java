/*
 * Groups small callback interfaces, one per event, that signal a finished action so the receiver
 * can refresh or follow up. The events are order deletion, evaluation, payment, login, adding a
 * delivery address and a right-icon tap.
 */
package com.ly.hengshan.utils;

public interface ICallBack {

	public interface ISuccessDeleteOrder {
		public void refreshAfterDelete();
	}

	public interface ISuccessEvalute {

		public void refresh();

	}

	/**
	 * This is the only interface here with two methods, so payment success and payment failure
	 * reach the receiver separately.
	 */
	public interface ICallbackWeiXin {
		void successPay();

		void failPay();
	}
	
	public interface ISuccessCallBack {
		public void refresh();
	}
	public interface ILoginSuccesForPayOrder{
		public void 	onRefresh();
	}
	
	public interface IOrderActivityRefresh {
		public void onOrderRefresh();
	}

	public interface IOrderRefresh {
		public void onOrderRefresh();
	}
	
	public interface ICallbackAddDreAddress{
		public void successAdd();
	}

	public interface IRightIconClick{
		public void onRightIconClick();
	}

	public interface ISuccessPay {

		public void refresh();
	}
	
	public interface ILoginSuccessCallBack {
		public void refresh();
	}
}
