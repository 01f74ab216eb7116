/*
 * Declares the Room operations on the itemlabel table: reading all rows or those whose
 * order_number is in a list, inserting, and deleting one or all rows.
 */
package logistics.saasbackend.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import logistics.saasbackend.service.ItemLabel;

@Dao
public interface ItemDao {
    @Query("SELECT * FROM itemlabel")
    List<ItemLabel> getAll();

    @Query("SELECT * FROM itemlabel WHERE order_number IN (:userIds)")
    List<ItemLabel> loadAllByIds(int[]  userIds);

    /**
     * insertAll fails on a conflicting row, while insertOnlySingleRecord overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(ItemLabel... user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOnlySingleRecord(ItemLabel user);

    @Query("DELETE FROM itemlabel")
    public void deleteAllRows();

    @Delete
    void delete(ItemLabel user);
}
