/*
 * Static helpers for TestBean that go through DaoUtils. clearAndAdd replaces the whole table and
 * insertData appends rows; each runs inside one session transaction and returns false for a null
 * or empty list or any exception. getAllList copies every stored row into a CopyOnWriteArrayList.
 * updateTestBean replaces all rows, and updateSigleBean updates one row.
 */
package com.velnefen.insight.db.manager;

import android.content.Context;

import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.TestBean;
import com.velnefen.insight.db.dao.DaoUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TestBean的数据库操作工具类,方便使用者在TestBean中添加更多操作方法
 */
public class TestBeanDaoManager {

    private static final String TAG = "TestBeanDaoManager";

    /**
     * 清空原数据库表，插入新的数据
     *
     * @param list 列表
     */
    public static boolean clearAndAdd(List<TestBean> list) {
        // Takes the application context from AppContextUtil, so callers need no Context of their
        // own.
        return clearAndAdd(AppContextUtil.getContext(), list);
    }

    /**
     * 添加数据库
     * <p>
     * 直接添加数据到数据库中
     *
     * @param list 列表
     */
    public static boolean insertData(List<TestBean> list) {
        return insertData(AppContextUtil.getContext(), list);
    }

    /**
     * 清空原数据库表，插入新的数据
     *
     * @param context 应用程序上下文
     * @param list    列表
     */
    public static boolean clearAndAdd(Context context, List<TestBean> list) {
        // Null or empty input returns false before the database is touched, so an empty list never
        // wipes the table.
        if (list != null && list.size() != 0) {
            try {
                // deleteAll and insertMultObject share one callInTx transaction. If the insert
                // throws, the delete is rolled back and the catch returns false, so the old rows
                // stay.
                DaoUtils.getInstance(context).daoSession.callInTx(() -> {
                    DaoUtils.getInstance(context).deleteAll(TestBean.class);
                    DaoUtils.getInstance(context).insertMultObject(list);
                    return null;
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 添加数据库
     * <p>
     * 直接添加数据到数据库中
     *
     * @param context 上下文
     * @param list    列表
     */
    private static boolean insertData(Context context, List<TestBean> list) {
        if (list != null && list.size() != 0) {
            try {
                // Unlike clearAndAdd, existing rows are kept; the transaction only groups the
                // inserts.
                DaoUtils.getInstance(context).daoSession.callInTx(() -> {
                    DaoUtils.getInstance(context).insertMultObject(list);
                    return null;
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 显示所有数据
     *
     * @param context 应用程序上下文
     * @return {@link CopyOnWriteArrayList}
     */
    public static CopyOnWriteArrayList getAllList(Context context) {
        // A queryBuilder with no conditions loads every TEST_BEAN row.
        List<TestBean> testBeanList = DaoUtils.getInstance(context).daoSession.getTestBeanDao().queryBuilder().list();
        CopyOnWriteArrayList testBeans = new CopyOnWriteArrayList<>();
        testBeans.addAll(testBeanList);
        return testBeans;
    }

    /**
     * 更新暂时接口所有的数据
     *
     * @param serverList 服务器列表
     */
    public static void updateTestBean(List<TestBean> serverList) {
        // A null or empty server list is skipped here, so the table is left as it is.
        if (serverList != null && serverList.size() > 0) {
            clearAndAdd(serverList);
        }
    }

    /**
     * 更新单条数据
     *
     * @param testBean 数据
     */
    public static void updateSigleBean(TestBean testBean) {
        // Uses the no-argument DaoUtils.getInstance, while the other methods pass a Context.
        DaoUtils.getInstance().updateObject(testBean);
    }

}
