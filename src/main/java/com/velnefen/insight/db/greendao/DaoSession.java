/*
 * Holds the one TestBeanDao for a database, built from this session's own copy of the shared
 * DaoConfig with its own identity scope. It registers that DAO for TestBean so that generic
 * session calls on TestBean reach it. clear() empties that scope.
 */
package com.velnefen.insight.db.greendao;

import com.velnefen.insight.bean.TestBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig testBeanDaoConfig;

    private final TestBeanDao testBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope acts on this session's copy rather than
        // on the entry in the map.
        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);

        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);

        registerDao(TestBean.class, testBeanDao);
    }

    /**
     * Drops only the entities cached in the identity scope; rows in the database are not touched.
     */
    public void clear() {
        testBeanDaoConfig.clearIdentityScope();
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

}
