/*
 * Holds one instance of each of the four DAOs, bound to a single database and a single identity
 * scope. The constructor copies each DAO's config from the map DaoMaster registered and sets up
 * its entity cache with the requested scope type. It then builds the DAOs on those copies and
 * registers each DAO under its entity class. clear empties all four caches, so later loads read
 * fresh objects from the database.
 */
package com.alnonix.xyewu.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig autoBeanDaoConfig;
    private final DaoConfig dateBeanDaoConfig;
    private final DaoConfig devBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;

    private final AutoBeanDao autoBeanDao;
    private final DateBeanDao dateBeanDao;
    private final DevBeanDao devBeanDao;
    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one cache across
        // every session made from the same DaoMaster.
        autoBeanDaoConfig = daoConfigMap.get(AutoBeanDao.class).clone();
        autoBeanDaoConfig.initIdentityScope(type);

        dateBeanDaoConfig = daoConfigMap.get(DateBeanDao.class).clone();
        dateBeanDaoConfig.initIdentityScope(type);

        devBeanDaoConfig = daoConfigMap.get(DevBeanDao.class).clone();
        devBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, because each DAO takes its
        // cache from the config passed in.
        autoBeanDao = new AutoBeanDao(autoBeanDaoConfig, this);
        dateBeanDao = new DateBeanDao(dateBeanDaoConfig, this);
        devBeanDao = new DevBeanDao(devBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);

        // Registration lets session-level generic operations find the right DAO from an entity's
        // class.
        registerDao(AutoBean.class, autoBeanDao);
        registerDao(DateBean.class, dateBeanDao);
        registerDao(DevBean.class, devBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
    }
    
    public void clear() {
        // Drops cached entities only; no rows in the database are touched.
        autoBeanDaoConfig.clearIdentityScope();
        dateBeanDaoConfig.clearIdentityScope();
        devBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
    }

    public AutoBeanDao getAutoBeanDao() {
        return autoBeanDao;
    }

    public DateBeanDao getDateBeanDao() {
        return dateBeanDao;
    }

    public DevBeanDao getDevBeanDao() {
        return devBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

}
