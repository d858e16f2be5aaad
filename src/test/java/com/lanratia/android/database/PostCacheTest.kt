/*
 * Checks the post cache end to end. Three posts are written through PostRepository on a single
 * background thread, then read back through the LiveData that getList and the filter queries
 * return. Each read is polled with waitFor until the observed list holds the expected
 * descriptions, because a query only runs once observed and its value arrives later. The replace
 * and update are checked against the same live list, so each wait also proves that the list
 * emitted again.
 */
package com.lanratia.android.database

import androidx.lifecycle.LiveData
import com.lanratia.android.AppTestBase
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.database.repository.PostRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors

/** Job 22: the post cache, PostRepository over Room's AppDataBase. */
class PostCacheTest : AppTestBase() {

    @Test
    fun postsAreCachedNewestFirstReplacedByIdAndQueriedByTypeAndCategory() {
        // Room refuses writes on the main thread, so they run on a background one.
        val io = Executors.newSingleThreadExecutor()
        // Blocks until the block has run on the executor's thread, so each write is finished
        // before the next step; a failure inside the block surfaces here through get.
        fun write(block: () -> Unit) = io.submit(block).get()
        write {
            PostRepository.insertItems(listOf(
                PostResponseModel(id = "1", descr = "Fair", uploadType = "IMAGE", catId = "news", subcatId = "local", createdAt = "2024-01-05 10:00:00"),
                PostResponseModel(id = "2", descr = "Match", uploadType = "VIDEO", catId = "news", subcatId = "sport", createdAt = "2024-02-01 09:00:00"),
                PostResponseModel(id = "3", descr = "Bhajan", uploadType = "AUDIO", catId = "religious", subcatId = "local", createdAt = "2024-01-20 08:00:00")))
        }
        val all = PostRepository.getList()
        // Newest first by createdAt: id 2 is the latest, then id 3, then id 1.
        waitFor("cached posts") { texts(all) == listOf("Match", "Bhajan", "Fair") }

        // A post with a cached id replaces it; an update changes it in place.
        write { PostRepository.insertItem(PostResponseModel(id = "1", descr = "Fair, moved", uploadType = "IMAGE", catId = "news", subcatId = "local", createdAt = "2024-03-01 10:00:00")) }
        // The new createdAt of id 1 is the latest of the three, so the replaced post moves to the
        // top.
        waitFor("replaced post") { texts(all) == listOf("Fair, moved", "Match", "Bhajan") }
        write { PostRepository.updateItems(PostResponseModel(id = "2", descr = "Match, final score", uploadType = "VIDEO", catId = "news", subcatId = "sport", createdAt = "2024-02-01 09:00:00")) }
        waitFor("updated post") { texts(all) == listOf("Fair, moved", "Match, final score", "Bhajan") }
        io.shutdown()

        // The lower-case "video" still finds the post stored as "VIDEO".
        val byType = PostRepository.getPostByType("video")
        val byCategory = PostRepository.getPostByCategory("news")
        // "%" matches any category, so this list holds every post whose subcategory is "local",
        // from both news and religious.
        val bySub = PostRepository.getPost("%", "local")
        val byAll = PostRepository.getPost("news", "local", "IMAGE")
        waitFor("queries") { listOf(byType, byCategory, bySub, byAll).all { texts(it) != null } }
        assertEquals(listOf("Match, final score"), texts(byType))
        assertEquals(listOf("Fair, moved", "Match, final score"), texts(byCategory))
        assertEquals(listOf("Fair, moved", "Bhajan"), texts(bySub))
        assertEquals(listOf("Fair, moved"), texts(byAll))
    }

    /** The list's descriptions; observing starts the query. */
    private fun texts(list: LiveData<List<PostResponseModel>>): List<String?>? {
        // Only the first call adds the empty observer, so polling inside waitFor doesn't pile up
        // observers; value stays null until the first result, which keeps the waits false until
        // then.
        if (!list.hasObservers()) list.observeForever { }
        return list.value?.map { it.descr }
    }
}
