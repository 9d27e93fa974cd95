/*
 * Provides one shared SQLiteOpenHelper for the database file "galnelin.db" at schema version 1.
 * Callers get it through getInstance, whose first call builds the helper and registers it with
 * DbHelperRegistry. The file is opened lazily, and when it is first created onCreate builds the
 * account, card, expense-history and recharge-history tables. onUpgrade is empty, and close opens
 * the writable database under the instance lock only to close it, logging any failure.
 */
package com.lormelia.pay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dorvoza.util.LogUtil;

/**
 * Single helper for galnelin.db at schema version 1, holding all four tables.
 */
public class GalnelinDbHelper extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance call and never cleared here, so one helper serves the whole
     * process.
     */
    private static GalnelinDbHelper instance;

    private GalnelinDbHelper(final Context context) {
        // A null factory selects the default cursor factory. Nothing is opened yet:
        // SQLiteOpenHelper creates or opens the file on the first getWritableDatabase or
        // getReadableDatabase call.
        super(context, "galnelin.db", null, 1);
        DbHelperRegistry.register(this);
    }

    /**
     * Only the first call's context is used; later calls return the existing helper and ignore
     * their argument.
     */
    public static GalnelinDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new GalnelinDbHelper(context);
        }
        return instance;
    }

    @Override
    public void close() {
        synchronized (this) {
            try {
                // getWritableDatabase may create the file and run onCreate before the returned
                // SQLiteDatabase is closed.
                getWritableDatabase().close();
            } catch (Exception e) {
                // Any failure, including one while opening, is logged under the tag "DBUtil" and
                // swallowed, so it does not reach the caller.
                LogUtil.logErrorLong("DBUtil", e.getMessage());
            }
        }
    }

    /**
     * Runs when the database file is first created; each "if not exists" leaves a table that
     * already exists untouched. SQLite treats sizes such as varchar(20) or int(50) only as type
     * affinity and does not enforce lengths. Only vf_account declares a primary key.
     */
    @Override
    public void onCreate(final SQLiteDatabase database) {
        // 创建account表
        database.execSQL("create table if not exists vf_account("
                               + "id integer not null , "//用户id
                               + "phone varchar(20) not null, "//账户手机号:注册登录账号
                               + "password varchar(50), "//账户密码
                               + "nickname varchar(20),"//账户昵称
                               + "gender varchar(2),"//性别
                               + "birthday date not null,"//生日
                               + "head_url varchar(100),"//头像路径
                               + "primary key(id)" + ")");

        // 创建card表
        database.execSQL("create table if not exists vf_card("
                               + "id                   int not null , "//卡片ID,唯一性
                               + "account_id           int,"//卡片所属的用户id
                               + "belong               varchar(50),"//卡片所属对象 本人或其他人

                               + "card_num             varchar(50),"//卡号
                               + "card_money           int,"//卡余额
                               + "card_nickname        varchar(20),"//卡片昵称
                               + "phone   \t\t\t\tvarchar(15),"//手机号
                               + "card_city\t\t\tvarchar(20),"//卡片所属城市
                               + "card_type \t\t\tvarchar(20),"//卡片类型
                               + "card_deal  \t\t\tvarchar(60),"//卡片截止日期
                               + "card_Standard  \t\tvarchar(50),"
                               + "chip_type \t\t\tvarchar(20)"//卡片芯片类型
                               + ")");

        // 创建交易历史表 card_expense_history
        database.execSQL("create table if not exists vf_card_expense_history("
                               + "id                   int not null ,"//交易订单ID
                               + "account_id            int(50),"//用户id
                               + "card_id              int(50),"//卡片ID
                               + "trade_date        \tvarchar(50),"//卡片交易的日期
                               + "trade_time           varchar(50),"//卡片交易的时间
                               + "trade_device_num     varchar(60),"//卡片交易的终端编号
                               + "card_num             varchar(50),"//卡号
                               + "trade_money \t\t\tvarchar(20),"//交易的金额
                               + "car_money \t\t\tvarchar(20),"//卡余额
                               + "type                  varchar(50)"//消费类型
                               + ")");

        // 创建充值历史表 card_recharge_history
        database.execSQL("create table if not exists vf_card_recharge_history("
                               + " id                 int not null  ,"//交易订单id
                               + "account_id           int,"//用户id
                               + "card_id              int,"//卡片ID
                               + "recharge_id          int,"//充值流水ID
                               + "card_num             varchar(50),"//卡号

                               + "recharge_state       varchar(50),"// 充值状态
                               + "recharge_way         varchar(20),"//充值方式
                               + "recharge_money       varchar(20),"//充值金额
                               + "phone                varchar(20),"//充值手机号

                               + "recharge_time        varchar(50),"//充值的时间
                               + "recharge_date        varchar(50),"//充值的日期
                               + "ordid\t\t\t\tvarchar(60),"//订单号
                               + "chargestate\t\t\tvarchar(30),"//充值状态
                               + "ordstate\t\t\t\tvarchar(30),"//订单状态
                               + "backflag\t\t\t\tvarchar(10),"
                               + "unbrokentime \t\tvarchar(20),"
                               + "ordstatedesc \t\tvarchar(30),"
                               + "payway          \tvarchar(5)"
                               + ")");


    }

    /**
     * The constructor fixes the version at 1, so this is reached only if that number is raised; as
     * written it then leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

}
