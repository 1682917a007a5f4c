package symeto.application.cheyuanwang.util;

import java.util.Iterator;
import java.util.List;

import symeto.application.cheyuanwang.base.BaseSql;
import symeto.application.cheyuanwang.entity.OptionMessage;

/**
 * 数据库工具类 封装了有关数据库的相关操作 方便数据库的使用
 * 
 *
 */
public class SqlImpl extends BaseSql {

	private static SqlImpl sqlImpl;

	/**
	 * Lazily created single instance. Only the first app passed is used, and later arguments are
	 * ignored.
	 */
	public static SqlImpl getInstance(UserdCarApp app) {
		if (sqlImpl != null) {
			return sqlImpl;
		} else {
			sqlImpl = new SqlImpl(app);
			return sqlImpl;
		}

	}

	public SqlImpl(UserdCarApp app) {
		super(app);
	}

	/**
	 * 数据库中插入一条语句
	 */
	public void insert(Object obj) {
		db.save(obj);
	}

	/**
	 * 插入一个列表
	 */

	public <T extends OptionMessage> void insertList( List<T> collections,
			String typeName) {
		// Each item is tagged with typeName before saving, so it can later be read back by
		// optionTypeName.
		Iterator<T> it = collections.iterator();
		while (it.hasNext()) {
			T t = it.next();
			t.setOptionTypeName(typeName);
			db.save(t);
		}
	}

	/**
	 * 修改数据库中的某一条数据
	 * @param obj 
	 * @param strWhere 查询条件 
	 */
	public void update(Object obj,String strWhere){
		 db.update(obj,strWhere);
	}
	/**
	 * 验证是否有与之对应的数据库id，之后数据库删除
	 */
	public void delete(Object obj) {
		db.delete(obj);
	}

	/**
	 * 删除表
	 */
	public void dropTable(Class<?> cls) {
		db.dropTable(cls);
	}

	/**
	 * 删除表中的所有数据
	 * 
	 * @param cls
	 */
	public void deleteALL(Class<?> cls) {
		db.deleteAll(cls);
	}

	/**
	 * 以id删除一条记录
	 * 
	 * @param cls
	 * @param id
	 */
	public void deleteById(Class<?> cls, Object id) {
		db.deleteById(cls, id);
	}

	/**
	 * 删除满足条件的记录
	 * 
	 * @param cls
	 * @param strWhere
	 */
	public void deleteByWhere(Class<?> cls, String strWhere) {
		db.deleteByWhere(cls, strWhere);
	}

	/**
	 * 查询所有数据库的数据
	 * 
	 * @param cls
	 * @return
	 */
	public List<?> findAll(Class<?> cls) {
		return db.findAll(cls);
	}

	/**
	 * 查询相应的条件下所拥有的本地数据库的数据
	 * 
	 * @param cls
	 * @param strWhere
	 * @return
	 */
	public List<?> findAllByWhere(Class<?> cls, String strWhere) {
		return db.findAllByWhere(cls, strWhere);
	}
    /**
     * 按条件查询并排序
     * @param cls 
     * @param strWhere 
     * @param orderBy
     * @return List<?> 
     */
	public List<?> findAllByWhereAndOrder(Class<?> cls, String strWhere,
			String orderBy) {
		return db.findAllByWhere(cls, strWhere, orderBy);

	}
	/**
	 * 查询所有数据并排序
	 * @param cls
	 * @param orderBy
	 * @return List<?> 
	 */
	public List<?> findAllByOrder(Class<?> cls, String orderBy) {
		return db.findAll(cls, orderBy);
	}
    /**
     * 查询某一条数据
     * @param <T> 
     * @param cls
     * @param id
     * @return T 
     */
	public <T> T findById(Class<T> cls, Object id) {
		// The underlying call takes id first, then class.
		return db.findById(id, cls);
	}
	/**
	 * 查询数据库的总数
	 * @return 
	 */
	public int selectcount() {
		// Row count of the SearchEntity table, read from the column literally named "count(*)".
		return db.findDbModelBySQL("select count(*)" +
				"from symeto_application_cheyuanwang_entity_SearchEntity").getInt("count(*)");
	}

	/**
	 * 查询第一条数据的id
	 * */

	public int sqlfirstid() {
		// Id of the single row returned by limit 1. With no ORDER BY, the database decides which
		// row that is.
		return db.findDbModelBySQL("select id " +
				"from symeto_application_cheyuanwang_entity_SearchEntity limit 1").getInt("id");
	}

	public void delete(Class<?> cls, int userid) {
		 // Deletes every row of cls whose userid column equals userid.
		 db.deleteByWhere(cls, "userid="+userid);
		
	}
	

}
