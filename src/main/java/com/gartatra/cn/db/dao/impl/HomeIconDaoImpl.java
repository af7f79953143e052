/*
 * Stores home-icon records in the shared helper's writable database, which is opened once in the
 * constructor. Writes bind bean fields positionally into SQL, and reads copy each cursor row into
 * a new bean through setHomeIcon. The batch methods wrap the single-row calls in one transaction,
 * so a failure part-way discards the whole batch. DbOpenHelper.init must have run before
 * construction.
 */
package com.gartatra.cn.db.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartatra.cn.db.DbOpenHelper;
import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.db.dao.HomeIconDao;

import java.util.ArrayList;
import java.util.List;

public class HomeIconDaoImpl implements HomeIconDao {

	private static final String TAG = "HomeIconDaoImpl";

	private DbOpenHelper dbOpenHelper;
	private SQLiteDatabase database;

	public HomeIconDaoImpl() {
		dbOpenHelper = DbOpenHelper.getInstance();
		// Throws NullPointerException if DbOpenHelper.init has not been called, since getInstance
		// then returns null.
		database = dbOpenHelper.getWritableDatabase();
	}

	@Override
	public HomeIconBean getHomeIconById(String id) {
		HomeIconBean hi = null;
		String sql = "select * from tb_home_icon where id = ?";
		String[] selectionArgs = {id};
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		// id is the primary key, so at most one row matches, and the result stays null when none
		// does.
		while (cursor.moveToNext()) {
			hi = new HomeIconBean();
			setHomeIcon(hi, cursor);
		}
		cursor.close();
		return hi;
	}

	@Override
	public void addHomeIcon(HomeIconBean bean) {
		// This column list is not in the table's declared order, so the values below must follow
		// it, with type before url.
		String sql = "insert into tb_home_icon(id, name, version, type, url, img_url, target, _index, show, fresh) values(?,?,?,?,?,?,?,?,?,?)";
		database.execSQL(sql, new Object[]{bean.getId(), bean.getName(), bean.getVersion(),
				bean.getType(), bean.getUrl(), bean.getImgUrl(),
				bean.getTarget(), bean.getIndex(), bean.isShow(), bean.isFresh()});
	}

	@Override
	public void addHomeIcons(List<HomeIconBean> beans) {
		database.beginTransaction();
		try {
			for (HomeIconBean bean : beans) {
				addHomeIcon(bean);
			}
			// Without this mark endTransaction rolls back; an exception in any insert skips it, so
			// no row of the batch is kept and the error is only printed.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void updateHomeIcon(HomeIconBean bean) {
		// Works as an upsert: an id with no row is inserted instead of updated.
		if (getHomeIconById(bean.getId()) == null) {
			addHomeIcon(bean);
		} else {
			String sql = "update tb_home_icon set name = ?, version = ?, type = ?, url = ?, img_url = ?, target = ?, _index = ?, show = ?, fresh = ? where id = ?";
			database.execSQL(sql, new Object[]{bean.getName(), bean.getVersion(),
					bean.getType(), bean.getUrl(), bean.getImgUrl(),
					bean.getTarget(), bean.getIndex(), bean.isShow(), bean.isFresh(), bean.getId()});
		}
	}

	@Override
	public void updateHomeIcons(List<HomeIconBean> beans) {
		database.beginTransaction();
		try {
			for (HomeIconBean bean : beans) {
				if (getHomeIconById(bean.getId()) != null) {
					updateHomeIcon(bean);
				} else {
					addHomeIcon(bean);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List<HomeIconBean> getHomeIcons() {
		List<HomeIconBean> beans = new ArrayList<>();
		String sql = "select * from tb_home_icon order by _index asc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Rows whose show text is not "1" are left out, so callers see only shown icons,
			// sorted by _index ascending.
			if ("1".equals(cursor.getString(cursor.getColumnIndex("show")))) {
				HomeIconBean bean = new HomeIconBean();
				setHomeIcon(bean, cursor);
				beans.add(bean);
			}
		}
		cursor.close();
		return beans;
	}

	private void setHomeIcon(HomeIconBean bean, Cursor cursor) {
		bean.setId(cursor.getString(cursor.getColumnIndex("id")));
		bean.setName(cursor.getString(cursor.getColumnIndex("name")));
		// version is a text column read with getInt, so it relies on SQLite converting the stored
		// text to a number.
		bean.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
		bean.setType(cursor.getString(cursor.getColumnIndex("type")));
		bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		bean.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
		bean.setTarget(cursor.getString(cursor.getColumnIndex("target")));
		bean.setIndex(cursor.getInt(cursor.getColumnIndex("_index")));

		// booleans are bound as 1/0 when written
		bean.setShow("1".equals(cursor.getString(cursor.getColumnIndex("show"))));
		bean.setFresh("1".equals(cursor.getString(cursor.getColumnIndex("fresh"))));
	}
}
