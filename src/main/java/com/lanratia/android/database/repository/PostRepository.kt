/*
 * Wraps the post DAO from the shared database in a singleton and passes each insert, update and
 * filtered query straight through to it. Queries return the DAO's LiveData, so callers observe the
 * results rather than read them once.
 */
package com.lanratia.android.database.repository

import androidx.lifecycle.LiveData

import com.lanratia.android.database.dao.PostDao
import com.lanratia.android.database.entity.PostResponseModel

object PostRepository : AppDatabaseRepository<PostDao>() {
    /**
     * This getter runs on every access, so each call fetches the DAO again through appDb.
     */
    override val table: PostDao
        get() = appDb.postDao()

    fun insertItem(postResponseModel: PostResponseModel) {
        table.insert(postResponseModel)
    }

    fun insertItems(postResponseModels: List<PostResponseModel>) {
        // Inserts one row at a time through insertItem, and an empty list does nothing.
        postResponseModels.forEach { insertItem(it) }
    }

    fun updateItems(postResponseModel: PostResponseModel) {
        table.update(postResponseModel)
    }

    fun getList(): LiveData<List<PostResponseModel>> {
        return table.getAllPost()
    }

    fun getPost(category: String, subCatId: String, uploadType: String): LiveData<List<PostResponseModel>> {
        return table.getPost(category, subCatId, uploadType)
    }

    fun getPost(category: String, subCatId: String): LiveData<List<PostResponseModel>> {
        return table.getPost(category, subCatId)
    }

    fun getPostByCategory(category: String): LiveData<List<PostResponseModel>> {
        return table.getPostByCategory(category)
    }

    fun getPostByType(uploadType: String): LiveData<List<PostResponseModel>> {
        return table.getPostByType(uploadType)
    }
}
