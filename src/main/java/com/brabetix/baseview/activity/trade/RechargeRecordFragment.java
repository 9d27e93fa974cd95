/*
 * Shows the recharge orders of one card as a paged, pull-to-refresh list loaded through the HCE
 * SDK. A load starts from onResume, updateFilter or a pull gesture, each setting pageIndex and
 * calling requestOrders, whose SDK callback posts the outcome to handler. On success handler
 * parses the response into GalnelinPayInfo, and handleResponse and appendOrders merge it into
 * orderList, the list handed to the adapter. The card fields must be set through the setters
 * before the fragment resumes, because requestOrders stops with a toast while cardNo is empty.
 * pageIndex and the loading flag are shared by all these paths.
 */
package com.brabetix.baseview.activity.trade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.adapter.CloudCardOrderAdapter;
import com.brabetix.baseview.activity.TradeitemActivity;
import com.brabetix.baseview.module.GalnelinPayInfo;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshBase;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.galnelin.hce.sdk.model.CloudCardOrdList;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends Fragment{
	
	private final String TAG = RechargeRecordFragment.class.getSimpleName();
	private HceSdkApi hceApi;
	private SPrefUtil prefUtil;
	private CloudCardOrderAdapter adapter;
	
	/**当前页码*/
	private int pageIndex = 0;
	/**
	 * Sent as the page record count, as the string "10"; appendOrders treats a returned page of 10
	 * or more orders as a sign that more pages exist.
	 */
	private int pageSize = 10;   // 每次刷新的条目数
	
	/**
	 * The same list object is given to the adapter in onCreateView, and every change to it is
	 * followed by refreshAdapter so the list view redraws.
	 */
	private List<CloudCardOrdList> orderList = new ArrayList<>();
	
	private Gson gson = new Gson();
	
	// 是否是刷新
	private boolean loading = false;
	
	private PullToRefreshListView refreshList;
	private ListView listView;
	private ProgressBar progressBar;
	/**内容列表的父布局*/
	private LinearLayout contentLayout;
	/**加载失败提示*/
	private RelativeLayout failLayout;


	// local cache
	private String cardName;  // 当前来这个fragment是需要展示的卡名称
	private String cardNo;

	
	private String city;
	private String instId;
	private String mchntId;
	
	/**过滤日期挂链*/
	public String startTime = "";
	public String endTime = "";
	
	/**
	 * Values from the last updateFilter call. Both start as null, so the first call always counts
	 * as a change and triggers a reload.
	 */
	private String lastStartTime;
	private String lastEndTime;
	/**
	 * 刷新过滤器条件。
	 * @param startTime
	 * @param endTime
	 */
	public void updateFilter(String startTime, String endTime){
		// Clears the list and reloads from page 0 only when either bound differs from the previous
		// call, so two identical calls in a row run one reload. A null argument throws
		// NullPointerException here.
		if(!startTime.equals(lastStartTime) || !endTime.equals(lastEndTime)){
			pageIndex = 0;
			lastStartTime = startTime;
			lastEndTime = endTime;
			if(orderList != null){
				orderList.clear();
				refreshAdapter();
			}
			loadOrders();
		}
	}
	
	public void setLoading(boolean isLoading){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_act_trade_list, container, false);
		// prefUtil, hceApi and the views are only assigned here, so loadOrders and requestOrders
		// depend on onCreateView having run; onResume follows it in the fragment lifecycle.
		prefUtil = SPrefUtil.getInstance(getActivity());
		hceApi = HceSdkFactory.getInstance(getActivity());
		refreshList = (PullToRefreshListView) view.findViewById(R.id.cloud_card_record_frgment_list);
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);
		refreshList.setFooterBackground(R.color.color_FFFFFF);
		refreshList.setHeaderBackground(R.color.color_FFFFFF);
		refreshList.setLineColor(R.color.color_00000000);
		
		contentLayout = (LinearLayout) view.findViewById(R.id.cloud_card_record_frgment_linear);
		failLayout = (RelativeLayout) view.findViewById(R.id.lay_load_recharge_fail);
		progressBar = (ProgressBar) view.findViewById(R.id.cloud_card_record_frgment_progressBar);
		
		Drawable drawable = getResources().getDrawable(R.drawable.progressbar_gray);
		progressBar.setIndeterminateDrawable(drawable);
		listView = refreshList.getRefreshableView();
		adapter = new CloudCardOrderAdapter(getActivity(), orderList);
		listView.setAdapter(adapter);
		setupListeners();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the detail screen, and reloads from
		// page 0.
		pageIndex = 0;
		loadOrders();
	}
	
	private void loadOrders(){
		// Without a network connection only a toast is shown: no request is sent and the progress
		// bar keeps its current state.
		if(AppUtil.isNetworkConnected(getActivity())){
			progressBar.setVisibility(View.VISIBLE);
			requestOrders(pageIndex + "", pageSize + "");
		} else {
			CommonUtil.showShortToast(getActivity(), R.string.text_toolunit_no_network);
		}
	}
	
	private void setupListeners(){
		refreshList.setPullLoadEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), TradeitemActivity.class);
				// The clicked order travels to TradeitemActivity as a JSON string, together with
				// its index, the fragment type and the card name, under request code 100.
				intent.putExtra("orderDetail", gson.toJson(orderList.get(position)));
				intent.putExtra("position", position);
				intent.putExtra("fragmentType", "RechargeFragment");
				intent.putExtra("cardName", getCardName());
				startActivityForResult(intent, 100);
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 0 and sets loading. A second pull-down before the
				// response arrives only resets the refresh header instead of sending another
				// request.
				pageIndex = 0;
				if(!loading){
					loading = true;
					pageIndex = 0;
					requestOrders(pageIndex + "", pageSize + "");
				} else {
					refreshList.onRefreshComplete();
					refreshList.onReset();
					refreshList.setHasMoreData(false);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll or pull-up loading advances to the next page, so from pageIndex 0 the
				// request asks for page "1". It checks loading but does not set it, so only a
				// pending pull-down blocks it.
				if(!loading){
					pageIndex = pageIndex + 1;
					requestOrders(pageIndex + "", pageSize + "");
				} else {
					refreshList.onRefreshComplete();
					refreshList.onReset();
					refreshList.setHasMoreData(false);
				}
			}
		});
	}
	
	private void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}
	
	/**加载线程句柄*/
	private Handler handler = new Handler(){
		// Runs on the looper of the thread that built the fragment, so SDK results reach the views
		// only through here. Message 1 carries the SDK error text and ends the load with no more
		// data; message 2 carries the raw response, which is cast to String and parsed with Gson.
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				CommonUtil.showToastIfNotShowing(getActivity(), (String)msg.obj);
				loading = false;
				progressBar.setVisibility(View.GONE);
				refreshList.onRefreshComplete();
				refreshList.setHasMoreData(false);
				refreshList.setShowFooterLine(true);
				break;
			case 2:
				String json = (String)msg.obj;
				progressBar.setVisibility(View.GONE);
				GalnelinPayInfo payinfo = gson.fromJson(json, GalnelinPayInfo.class);
				handleResponse(payinfo);
				break;
			}
		};
	};
	
	/**
	 * A null order list on page 0 counts as a failure: the fail layout replaces the content and
	 * the list is emptied. On a later page it only marks that there is no more data, keeping the
	 * orders already shown.
	 */
	private void handleResponse(GalnelinPayInfo payInfo){
		loading = false;
		setLoading(true);
		if(payInfo.getOrdlist() == null){
			if(pageIndex <= 0){
				contentLayout.setVisibility(View.INVISIBLE);
				failLayout.setVisibility(View.VISIBLE);
				setLoading(false);
				orderList.clear();
				refreshAdapter();
				refreshList.onRefreshComplete();
				refreshList.onReset();
			} else {
				refreshList.setHasMoreData(false);
			}
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.INVISIBLE);
			appendOrders(payInfo.getOrdlist());
		}
	}
	
	/**
	 * The parameter shadows the field: this.orderList is the displayed list and orderList is the
	 * page just received. Page 0 replaces the list and later pages append to it. Example: a first
	 * page of 10 turns more data on; a next page of 4 leaves 14 orders and turns more data off
	 * with a footer line. An empty first page shows the fail layout and hides the hint and the
	 * footer.
	 */
	private void appendOrders(List<CloudCardOrdList> orderList){
		if(pageIndex <= 0 && this.orderList != null){
			this.orderList.clear();
		}
		
		if(orderList != null){
			this.orderList.addAll(orderList);
			setLoading(true);
			refreshList.onRefreshComplete();
			refreshList.onReset();
			if(this.orderList.size() <= 0){
				failLayout.setVisibility(View.VISIBLE);
				setLoading(false);
				refreshList.setShowHintView(false);
				refreshList.setHasMoreData(false);
				refreshList.setShowFooterLine(false);
			}
			if(orderList.size() >= 10){
				refreshList.setHasMoreData(true);
			} else {
				if(this.orderList.size() > 0){
					refreshList.setHasMoreData(false);
					refreshList.setShowFooterLine(true);
				}
			}
		} else {
			refreshList.setHasMoreData(false);
			refreshList.setShowFooterLine(true);
		}
		refreshAdapter();
	}
	
	private void requestOrders(String pageSeq, String pageRecNum){
		// Without a card number no query is sent, and the refresh UI is reset so a pull gesture
		// does not keep spinning.
		if(TextUtils.isEmpty(cardNo)){
			CommonUtil.showShortToast(getActivity(), R.string.card_num_empty);
			refreshList.onRefreshComplete();
			refreshList.onReset();
			refreshList.setHasMoreData(false);
			return;
		}
		PledgePayInfo info = new PledgePayInfo();
		info.setCardno(cardNo);
		info.setCity(city);
		// The user id comes from preferences with an empty default. The other card fields come
		// from the setters, and the dates from the public startTime and endTime fields.
		info.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
		info.setInstid(instId);
		info.setMchntid(mchntId);
		info.setPageseq(pageSeq);
		info.setPagerecnum(pageRecNum);
		info.setStarttime(startTime);
		info.setEndtime(endTime);
		info.setOrdtype("00");
		hceApi.vcardOrderQuery(info, new HceSdkCallback(getActivity()) {
			@Override
			public void onComplete(Object object) {
				super.onComplete(object);
				// Both callbacks only post to handler, with what 2 or 1, leaving all view work to
				// handler.
				android.os.Message.obtain(handler, 2, object).sendToTarget();
			}

			@Override
			public void onCode(String code, String error) {
				super.onCode(code, error);
				LogUtil.error(TAG, "queryOrder code: " + code + " ;error: " + error);
				android.os.Message.obtain(handler, 1, error).sendToTarget();
			}
		});
	}
	
	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * Must be given a non-empty value before a load, or requestOrders only shows a toast.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public void setMchntId(String mchntId) {
		this.mchntId = mchntId;
	}
	
}
