/*
 * Declares the app's Room database of ItemLabel rows and hands out one shared instance of it.
 */
package logistics.saasbackend.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import logistics.saasbackend.service.ItemLabel;

@Database(entities = {ItemLabel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract ItemDao itemDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps no screen alive, and the context passed on later calls
            // is ignored.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "item_label_db").build();
        }
        return instance;
    }
}
