/*
 * Declares single and batch insert, insert-or-update, listing and lookup by id for home-icon
 * records.
 */
package com.gartatra.cn.db.dao;

import com.gartatra.cn.db.bean.HomeIconBean;

import java.util.List;

public interface HomeIconDao {
	void addHomeIcon(HomeIconBean bean);
	void addHomeIcons(List<HomeIconBean> beans);
	void updateHomeIcon(HomeIconBean bean);
	void updateHomeIcons(List<HomeIconBean> beans);
	List<HomeIconBean> getHomeIcons();
	HomeIconBean getHomeIconById(String id);
}
