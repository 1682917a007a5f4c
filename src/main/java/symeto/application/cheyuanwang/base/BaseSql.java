/*
 * Gives subclasses the app and its FinalDb, asking the app to set up the database first if it has
 * none.
 */
package symeto.application.cheyuanwang.base;

import net.tsz.afinal.FinalDb;

import symeto.application.cheyuanwang.util.UserdCarApp;

public abstract class BaseSql
{
	protected UserdCarApp app;
	protected FinalDb db;
	
	public BaseSql(UserdCarApp app) 
	{
		if(app.getDb()==null)
		{
			app.dbInit();
		}
		this.db = app.getDb();
		this.app=app;
	}

}
