/*
 * Loads option lists in the background, either from the local database into
 * FinalContent.optionlistmessage or, on refresh, by replacing the OptionMessage table with the
 * supplied data. Both paths key rows by optionTypeName, which equals an OptionListMessage field
 * name. When done, onPostExecute passes the result code to the subclass hook. After a refresh, it
 * also saves FinalContent.optionversion to SharedPreferences.
 */
package symeto.application.cheyuanwang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.entity.OptionMessage;

/**
 * 需要刷新时将传入的配置数据写入数据库，否则从数据库中读取配置数据
 * 
 */
public abstract class InitParamsATask extends
		AsyncTask<OptionListMessage, Void, Integer> {

	public static final int REFRESH_DATA = 1,
			GETDATAFROMDB = 2;
	public static final String OPTIONVERSION = "optionversion",SP_NAME="APP_INFO";
	private SqlImpl sqlImpl;
	private SharedPreferences sp;
	private boolean isNeedRefreshParams = false;
	
	public InitParamsATask(SqlImpl sqlImpl, Context context,
			boolean isNeedRefreshParams) {
		this.sqlImpl = sqlImpl;
		this.sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
		this.isNeedRefreshParams = isNeedRefreshParams;
	}

	

	@Override
	protected Integer doInBackground(OptionListMessage... params) {

		if (!isNeedRefreshParams) {
			// Each declared field name is used as a type name. For example, field brand selects
			// rows with optionTypeName='brand' and calls setBrand(List) with them.
			Field[] fields = OptionListMessage.class.getDeclaredFields();
			List<OptionMessage> optionlist = null;
			sqlImpl.findAll(OptionMessage.class);
			try {
				for (Field field : fields) {
					String optionTypeName = field.getName();
					optionlist = (List<OptionMessage>) sqlImpl.findAllByWhere(
							OptionMessage.class, "optionTypeName='"
									+ optionTypeName + "'");
					String setMethodName = "set"
							+ optionTypeName.substring(0, 1).toUpperCase()
							+ optionTypeName.substring(1);
					// A field without a public one-List setter throws here, and the catch returns
					// null; lists already set stay in place.
					Method setMethod = FinalContent.optionlistmessage
							.getClass().getMethod(setMethodName, List.class);
					setMethod.invoke(FinalContent.optionlistmessage, optionlist);
				}
			} catch (Exception e) {
				return null;
			} finally {
				// Runs even on failure, so the flag is set however the load ends.
				FinalContent.isInitParams = true;
			}
			return GETDATAFROMDB;
		} else {
			// Needs at least one argument; execute() with none makes params[0] throw.
			doReflect(params[0]);
			FinalContent.isInitParams = true;
			return REFRESH_DATA;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {

		// The hook runs before the version is saved and gets null when the database load failed.
		onDoneInitParams(result);
		// A null result (a failed database load) falls to default.
		switch (result == null ? 0 : result) {
		case REFRESH_DATA:
			System.out.println("REFRESH DATA FROM NET");
			SharedPreferences.Editor et = sp.edit();
			et.putInt(OPTIONVERSION, FinalContent.optionversion);
			et.commit();
			break;
		case GETDATAFROMDB:
			System.out.println("GET_DATA FROM DB");
			break;
		default:
			break;
		}
		
	}

	/**
	 * 通过反射 将返回的数据  直接插入数据库
	 * 
	 */
	private void doReflect(OptionListMessage olistMessage) {
		// 先删除配置表再插入数据库
		sqlImpl.deleteALL(OptionMessage.class);
		Field[] fields = olistMessage.getClass().getDeclaredFields();

		for (Field field : fields) {
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			// Only Collection fields are copied; setAccessible above lets private ones be read.
			// The field name becomes each row's optionTypeName, which the database branch later
			// queries on.
			if (Collection.class.isAssignableFrom(field.getType())) {
				List<OptionMessage> list = null;
				try {
					list = (List<OptionMessage>) field.get(olistMessage);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				if (list != null) {

					sqlImpl.insertList(list, field.getName());
				}

			}
		}
	}

	protected abstract void onDoneInitParams(Integer result);
}
