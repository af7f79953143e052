/*
 * Adapts the home-icon DAO to the generic IDynamicModule contract. Each get, add and update call
 * passes its argument straight to the one HomeIconDao the module creates for itself and returns
 * whatever the DAO returns, with no caching or checks in between.
 */
package com.gartatra.cn.module;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.db.dao.HomeIconDao;
import com.gartatra.cn.db.dao.impl.HomeIconDaoImpl;

import java.util.List;

public class HomeIconModule implements IDynamicModule<HomeIconBean> {
    /**
     * Each module instance builds its own DAO when it is constructed. This is the only state the
     * module keeps.
     */
    private HomeIconDao homeIconDao=new HomeIconDaoImpl();
    @Override
    public HomeIconBean get(HomeIconBean homeIconBean) {
        // Only the id of the passed bean is used as the lookup key, so its other fields do not
        // matter, and a null bean throws NullPointerException here.
        return homeIconDao.getHomeIconById(homeIconBean.getId())  ;
    }

    @Override
    public List<HomeIconBean> get() {
        return homeIconDao.getHomeIcons();
    }

    @Override
    public void add(HomeIconBean homeIconBean) {
        homeIconDao.addHomeIcon(homeIconBean);
    }

    @Override
    public void add(List<HomeIconBean> homeIconBeen) {
        homeIconDao.addHomeIcons(homeIconBeen);
    }

    @Override
    public void update(HomeIconBean homeIconBean) {
        homeIconDao.updateHomeIcon(homeIconBean);
    }

    @Override
    public void update(List<HomeIconBean> homeIconBeen) {
        homeIconDao.updateHomeIcons(homeIconBeen);
    }

    @Override
    public void delete(HomeIconBean homeIconBean) {

    }

    @Override
    public void delete(List<HomeIconBean> homeIconBeen) {

    }


}
