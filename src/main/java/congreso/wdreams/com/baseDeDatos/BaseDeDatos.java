package congreso.wdreams.com.baseDeDatos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourites database: the codes of the favourite talks, speakers and exhibitors, each stored
 * once, so a second insert of the same code fails.
 */
public class BaseDeDatos extends SQLiteOpenHelper {

	public BaseDeDatos(Context context, String nombre, CursorFactory factory, int version) {
		super(context, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Ponencias (ponencia INTEGER PRIMARY KEY)");
		db.execSQL("CREATE TABLE Ponentes (ponente INTEGER PRIMARY KEY)");
		db.execSQL("CREATE TABLE Expositores (expositor INTEGER PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
