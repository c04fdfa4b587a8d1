/*
 * Provides one process-wide greenDAO session over the database file, opened writable on first use,
 * and forwards delete, insert-or-replace and update calls to it. Creation uses double-checked
 * locking on a volatile field, so only the first caller's context is used, and only as its
 * application context.
 */
package com.velnefen.insight.db.dao;

import android.content.Context;

import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.db.greendao.DaoMaster;
import com.velnefen.insight.db.greendao.DaoSession;

import java.util.List;

/**
 * 数据库操作单例，持有 greenDAO 会话
 */
public class DaoUtils {
    private static final String DB_NAME = "insight.db";
    private static volatile DaoUtils instance;
    public DaoSession daoSession;

    private DaoUtils(Context context) {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb()).newSession();
    }

    public static DaoUtils getInstance() {
        return getInstance(AppContextUtil.getContext());
    }

    public static DaoUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoUtils.class) {
                if (instance == null) {
                    instance = new DaoUtils(context);
                }
            }
        }
        return instance;
    }

    public <T> void deleteAll(Class<T> entityClass) {
        daoSession.deleteAll(entityClass);
    }

    public <T> void insertMultObject(List<T> list) {
        for (T t : list) {
            // Each entity is written with its own insert-or-replace call, so an element whose key
            // already exists replaces the stored row.
            daoSession.insertOrReplace(t);
        }
    }

    public <T> void updateObject(T entity) {
        daoSession.update(entity);
    }
}
