package logistics.saasbackend.service;

import android.content.Context;

import java.util.List;

import logistics.saasbackend.dao.AppDatabase;
import logistics.saasbackend.dao.ItemDao;

/**
 * The local cart of scanned labels. Room refuses the main thread: callers run it in the background.
 */
public class ItemServiceImpl {

    private final ItemDao itemDao;

    public ItemServiceImpl(Context context) {
        itemDao = AppDatabase.getInstance(context).itemDao();
    }

    public List<ItemLabel> getAll() {
        return itemDao.getAll();
    }

    public void deleteAll() {
        itemDao.deleteAllRows();
    }

    public void insertOnlySingleRecord(ItemLabel itemLabel) {
        itemDao.insertOnlySingleRecord(itemLabel);
    }
}
