/*
 * Declares the Room queries over tbl_post. The read queries return LiveData lists, sorted newest
 * first by comparing createdAt as text, and filtered by category, upload type or subcategory.
 * Insert, update and deleteAll change the stored rows.
 */
package com.lanratia.android.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.lanratia.android.database.entity.PostResponseModel

@Dao
interface PostDao {
    @Query("SELECT * FROM tbl_post ORDER BY createdAt DESC")
    fun getAllPost(): LiveData<List<PostResponseModel>>

    /**
     * LIKE with no wildcard in the argument acts like equality, but SQLite compares ASCII letters
     * without regard to case, and callers can pass % patterns to widen the match.
     */
    @Query("SELECT * FROM tbl_post WHERE catId LIKE :category ORDER BY createdAt DESC")
    fun getPostByCategory(category: String): LiveData<List<PostResponseModel>>

    @Query("SELECT * FROM tbl_post WHERE uploadType LIKE :uploadType ORDER BY createdAt DESC")
    fun getPostByType(uploadType: String): LiveData<List<PostResponseModel>>

    @Query("SELECT * FROM tbl_post WHERE catId LIKE :category AND subcatId = :subCatId ORDER BY createdAt DESC")
    fun getPost(category : String, subCatId : String ): LiveData<List<PostResponseModel>>

    @Query("SELECT * FROM tbl_post WHERE catId LIKE :category AND uploadType = :uploadType AND subcatId = :subCatId ORDER BY createdAt DESC")
    fun getPost(category : String, subCatId : String, uploadType: String ): LiveData<List<PostResponseModel>>

    /**
     * With REPLACE, inserting a post whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(post: PostResponseModel)

    @Query("DELETE FROM tbl_post")
    fun deleteAll()

    @Update
    fun update(post: PostResponseModel)
}
