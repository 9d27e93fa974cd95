/*
 * Pages through the user's wallet orders and lists them in a pull-to-refresh list backed by the
 * static orderList. ConsumeDetailsActivity writes updated orders back into that list by position.
 * A pull-down reloads from page 0, and reaching the end of the list requests the next page.
 * loadOrders sends each request to OrderService with handler as the reply target. Replies arrive
 * as success, failure or session-expiry messages. Tapping a row opens the details screen with
 * entry type "2" unless a page load is pending. onCreate clears the list and starts with an
 * automatic pull-down after 500 ms.
 */
package com.lormelia.pay.activity.CardConsume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorvoza.json.GalnelinPayInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.payment.PayConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormelia.pay.R;
import com.lormelia.pay.business.OrderService;
import com.lormelia.pay.model.OrdList;
import com.lormelia.pay.model.adapter.DeductionAdapter;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.lormelia.pay.db.RechargeDbOpener;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshBase;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 消费历史
 */
public class ConsumeHistoryActivity extends TitleCommonActivity {

	/**
	 * 订单列表
	 */
	public static List<OrdList> orderList = new ArrayList<OrdList>();
	/**
	 * 当前页数
	 */
	private int pageIndex = 0;
	/**
	 * 每页显示多少条 默认显示10条记录
	 */
	private int pageSize = 10;

	/**
	 * 消息状态：查询成功
	 */
	protected static final int MESSAGE_RETRIEVE_INFO = 1051;

	/** 需重新登录 */
	private static final int MESSAGE_REQUEST_LOGIN = 11135;

	/**
	 * 消息状态：查询失败（OrderService 在空回复、错误码或异常时发送）
	 */
	protected static final int MESSAGE_QUERY_FAILED = 1047;

	/**
	 * 密匙失效
	 */
	protected static final int MESSAGE_LOGIN = 500;

	/**
	 * 交易封装
	 */
	private OrderService business;
	/**
	 * 持久化存储
	 */
	private PreferenceStore prefs;
	/**
	 * 列表控件
	 */
	private PullToRefreshListView listView2;
	/**
	 * The inner ListView of listView2. It holds the adapter and receives row taps.
	 */
	private ListView listView;
	/**
	 * 订单列表适配器
	 */
	private DeductionAdapter adapter;

	/**
	 * 格式化当前时间为 月日 时分
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * 消费类型
	 */
	private String consumeType;

	/**
	 * 从意图读取并传给详情页的附加参数
	 */
	private String extraValue;

	private Gson gson = new Gson();

	/**
	 * 是否已经在刷新数据了
	 */
	private boolean refreshing;
	/**
	 * 是否已经在加载了
	 */
	private boolean loading;

	/**
	 * Last successful reply. Only its ordlist JSON is read.
	 */
	private GalnelinPayInfo responseInfo;

	/**
	 * Returns false, so the message also reaches Handler.handleMessage, which does nothing by
	 * default.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_RETRIEVE_INFO:
				loading = false;
				responseInfo = (GalnelinPayInfo) msg.obj;
				listView2.onPullDownRefreshComplete();
				listView2.onPullUpRefreshComplete();
				List<OrdList> recordList = new ArrayList<OrdList>();
				// ordlist is a JSON array of orders. Gson returns null for null or empty input,
				// and that case is treated as no more data.
				LinkedList<OrdList> fcRecordList = gson.fromJson(responseInfo.getOrdlist(), (new TypeToken<LinkedList<OrdList>>() {
				}).getType());
				if (fcRecordList != null) {
					for (OrdList fcRecord : fcRecordList) {
						recordList.add(fcRecord);
					}
					// recordList is a fresh list, and its rows are added into orderList, so
					// clearing it afterwards leaves orderList intact.
					appendOrders(recordList);
					recordList.clear();
				} else {
					// 对相关提示进行处理
					listView2.setHasMoreData(false);
					// The footer line is shown when rows exist, otherwise the empty view is shown.
					if (orderList.size() > 0) {
						((ViewQuery) query.id(R.id.empty_view)).visibility(View.GONE);
						listView2.setShowFooterLine(true);
					} else {
						((ViewQuery) query.id(R.id.empty_view)).visibility(View.VISIBLE);
						listView2.setShowHintView(false);
					}
				}
				break;
			case MESSAGE_QUERY_FAILED:
				// The failed page ends the refresh; OrderService has shown its message.
				loading = false;
				// Undoes the increment from onPullUpToRefresh so the next scroll asks for the same
				// page. For example, a failure on page 2 sets pageIndex back to 1, and the next
				// pull-up requests 2 again.
				if (pageIndex > 0) {
					pageIndex--;
				}
				listView2.onPullDownRefreshComplete();
				listView2.onPullUpRefreshComplete();
				if (orderList.size() == 0) {
					((ViewQuery) query.id(R.id.empty_view)).visibility(View.VISIBLE);
				}
				break;
			// Both codes show the same session-expired dialog.
			case MESSAGE_REQUEST_LOGIN:
			case MESSAGE_LOGIN:
				// 密匙过期提示窗
				SessionExpiredDialog.showSessionExpiredDialog(ConsumeHistoryActivity.this);
				break;
			}

			return false;
		}
	});

	// ===========================================>>
	// 综合订单查询 start
	// ===========================================>>

	/**
	 * 读取订单列表
	 * 
	 * @param pageIndex
	 *            当前页面
	 * @param pageSize
	 *            每页显示多少
	 */
	private void loadOrders(int pageIndex, int pageSize) {

		// Set before the request and cleared by the success and failure messages or the offline
		// branch. While set, it blocks row taps and further pull-up pages.
		loading = true;
		if (AppUtil.isNetworkConnected(this)) {
			// The parameters shadow the fields. Page size and zero-based page index are sent as
			// strings, and the reply is posted to handler.
			business.queryWalletOrders("0", String.valueOf(pageSize), String.valueOf(pageIndex), "1", "1", "", "", "", handler);
		} else {
			// 对相关提示进行处理
			loading = false;
			// Offline rolls back the page increment the same way as a failed reply. hasMoreData
			// stays true so a later pull-up can retry.
			if (this.pageIndex > 0) {
				this.pageIndex--;
			}
			listView2.onPullDownRefreshComplete();
			listView2.onPullUpRefreshComplete();
			listView2.setHasMoreData(true);
			// The parameter decides here: only a first-page attempt without a connection shows the
			// empty view.
			if (pageIndex == 0) {
				((ViewQuery) query.id(R.id.empty_view)).visibility(View.VISIBLE);
			}

			AppUtil.showShortToast(this, R.string.network_disconnected);
		}
	}

	// ===========================================>>
	// 综合订单查询 end
	// ===========================================<<

	/**
	 * 格式化刷新时间
	 * 
	 * @param timeMillis
	 *            刷新时间，总的毫秒数
	 * @return 月日 时分
	 */
	private String formatTime(long timeMillis) {
		// 0 yields an empty label. Any other value is formatted as month-day and hour:minute.
		if (0L == timeMillis) {
			return "";
		}
		return dateFormat.format(new Date(timeMillis));
	}

	/**
	 * 读取intent意图包含的数据项
	 */
	private void readIntent() {
		Intent cIntent = this.getIntent();

		Bundle bundle = cIntent.getExtras();
		if (bundle != null) {
			// Kept only so it can be passed on to the details screen.
			consumeType = bundle.getString("consumeType");
		}
	}

	private void clearBindPhone() {
		prefs.getString("VfcphoneNum", "");
	}

	private void initList() {
		GalnelinInfo cardInfo = null;
		try {
			cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey, GalnelinInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView2.setPullLoadEnabled(false);
		listView2.setScrollLoadEnabled(true);
		listView2.setFooterBackground(R.color.round_middle_list_item);
		listView2.setHeaderBackground(R.color.round_middle_list_item);
		// 对订单列表视图进行管理
		listView = listView2.getRefreshableView();
		// 创建列表适配器
		adapter = new DeductionAdapter(ConsumeHistoryActivity.orderList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while a page load is pending, because a first-page reply
				// replaces orderList's contents.
				if (!loading) {
					Bundle bundle = new Bundle();
					OrdList order = ConsumeHistoryActivity.orderList.get(position);
					bundle.putString("consumeType", consumeType);
					bundle.putParcelable("consumeOrder", order);
					// Lets the details screen write its updated order back into orderList at this
					// index.
					bundle.putInt("position", position);
					// "2" makes the details screen show this order without a server lookup.
					bundle.putString("intentType", "2");
					// Sets the class loader used to unmarshal the Parcelable order.
					bundle.setClassLoader(OrdList.class.getClassLoader());
					if (extraValue != null) {
						bundle.putString(PayConstants.defaultSignature, extraValue);
					}
					manager.startActivity(ConsumeDetailsActivity.class, bundle);
					overridePendingTransition(R.anim.nav_push_in_from_right, R.anim.nav_push_out_to_left);
				}
			}
		});
		// 下拉刷新与上拉新增处理
		listView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshing = true;
				// A pull-down restarts from page 0 with 10 rows, and appendOrders then clears the
				// list before adding.
				pageIndex = 0;// 当前页数
				pageSize = 10;// 每页显示多少条记录
				loadOrders(pageIndex, pageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshing = false;
				// Only one page request at a time. Without this check, a second trigger during a
				// load would skip a page number.
				if (!loading) {
					pageIndex++;
					loadOrders(pageIndex, pageSize);
				}
			}
		});
		// 刷新加载数据
		this.updateRefreshTime();
		// The first load runs as an automatic pull-down refresh after 500 ms.
		listView2.doPullRefreshing(true, 500);
	}

	/**
	 * 加载记录列表
	 * 
	 * @param fcRecordList
	 *            交易记录列表
	 */
	private void appendOrders(List<OrdList> fcRecordList) {
		// 请求成功：更新界面列表，第一页时先清空之前的列表
		loading = false;
		// Page 0 replaces the list, while later pages append to it.
		if (pageIndex == 0) {
			orderList.clear();
		}
		orderList.addAll(fcRecordList);
		// 显示历史记录
		if (orderList.size() <= 0) {
			((ViewQuery) query.id(R.id.empty_view)).visibility(View.VISIBLE);
		} else {
			((ViewQuery) query.id(R.id.empty_view)).visibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		// 告诉下拉列表已经完成的刷新状态
		listView2.onPullDownRefreshComplete();
		listView2.onPullUpRefreshComplete();
		// A page with no rows stops further scroll loading. Any rows keep it enabled, even a page
		// shorter than pageSize.
		if (fcRecordList.size() > 0) {
			listView2.setHasMoreData(true);
			listView2.setShowFooterLine(true);
		} else {
			listView2.setHasMoreData(false);
			listView2.setShowFooterLine(true);
		}
	}

	/**
	 * 更新下拉列表的刷新时间
	 */
	private void updateRefreshTime() {
		String time = this.formatTime(System.currentTimeMillis());
		listView2.setLastUpdatedLabel(time);
	}

	/**
	 * 标题栏左键事件
	 */
	@Override
	public void onLeftClick(HeadLineView headLine, View backButton) {
		this.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.consumehistory_activitystyle, getString(R.string.title_consume), R.drawable.general_button_background, -1, false);
		listView2 = (PullToRefreshListView) findViewById(R.id.ptr_recharge_history);
		getIntent().getBooleanExtra("isWrite", false);
		prefs = new PreferenceStore(this);
		new RechargeDbOpener(this);
		// business must exist before initList, whose automatic refresh calls loadOrders. orderList
		// is static and outlives earlier instances, so it is cleared next.
		business = new OrderService(this);
		// 获取当前账户
		prefs.getString("cur_account_token", "");
		// 清空列表
		ConsumeHistoryActivity.orderList.clear();
		// 读取意图数据
		this.readIntent();
		this.clearBindPhone();
		// 初始化下拉列表控件
		this.initList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls, including the one in onResume, return the newest
		// intent.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// UMeng
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// UMeng
		MobclickAgent.onResume(this);

		// Redraws rows on return, picking up orders the details screen wrote back into orderList.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		Intent cIntent = this.getIntent();
		// Re-read on every resume and passed to the details screen on a row tap when it is not
		// null.
		extraValue = cIntent.getStringExtra(PayConstants.defaultSignature);
	}
}
