/*
 * Groups a flat list of UserModel entries into couples, each with one male and one female slot,
 * and answers relationship questions about a couple using the FamilyRelationModel in each member's
 * myTree. The companion builder walks the users in order. It skips any user already placed, adds a
 * user to the first couple whose member lists that user's id as spouse, and otherwise starts a new
 * couple. Every query reads a slot only when hasMale or hasFemale sees a non-blank id, so an empty
 * or half-filled couple answers false or an empty list.
 */
package com.lanratia.android.models

class FamilyTreeDataModel {
    //pair(Male,Female)
    var male: UserModel? = null
    var female: UserModel? = null
    val id: String
        get() = "${male?.id}_${female?.id}"

    fun hasMale(): Boolean {
        // A slot counts only if its user has a non-null, non-blank id; a user with a blank id is
        // treated as absent.
        male?.id?.let { return it.isNotBlank() }
        return false
    }

    fun hasFemale(): Boolean {
        female?.id?.let { return it.isNotBlank() }
        return false
    }

    /**
     * True when either member's tree has a fatherId or motherId that checkId accepts; the female
     * side is checked first.
     */
    fun hasParent(): Boolean {
        //check all data for difference of parent
        if (hasFemale()) {
            getFemaleFamilyTree()?.let {
                if (checkId(it.fatherId) || checkId(it.motherId)) {
                    return true
                }
            }
        }
        if (hasMale()) {
            getMaleFamilyTree()?.let {
                if (checkId(it.fatherId) || checkId(it.motherId)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Merges both members' comma-separated childId strings, keeping first-seen order and dropping
     * duplicates. For example, male "3,4" and female "4,5" give [3, 4, 5]. Pieces are not trimmed,
     * and an empty childId yields one empty entry.
     */
    fun getChildIds(): List<String> {
        val list = arrayListOf<String>()
        if (hasMale()) male?.myTree?.childId?.split(",")?.let {
            it.forEach { childId ->
                if (!list.contains(childId)) {
                    list.add(childId)
                }
            }
        }
        if (hasFemale()) female?.myTree?.childId?.split(",")?.let {
            it.forEach { childId ->
                if (!list.contains(childId)) {
                    list.add(childId)
                }
            }
        }
        return list
    }

    fun isChild(): Boolean {
        //check all data for difference of parent
        if (hasFemale()) {
            getFemaleFamilyTree()?.let {
                if (checkId(it.fatherId) || checkId(it.motherId)) {
                    return true
                }
            }
        }
        if (hasMale()) {
            getMaleFamilyTree()?.let {
                if (checkId(it.fatherId) || checkId(it.motherId)) {
                    return true
                }
            }
        }


        return false
    }

    /**
     * Treats null, blank and "0" as "no id", so "0" gives false and "17" gives true.
     */
    fun checkId(id: String?): Boolean {
        return !(id.isNullOrBlank() || id.equals("0", true))
    }

    /**
     * Matches either member's fatherId ignoring case; a null id or a null fatherId never matches.
     */
    fun isFather(id: String?): Boolean {
        if (hasMale()) {
            male?.myTree?.let {
                if (it.fatherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasFemale()) {
            female?.myTree?.let {
                if (it.fatherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks both members' fathers, then both mothers, and returns true if id names any one of
     * them.
     */
    fun isParent(id: String?): Boolean {
        if (hasMale()) {
            male?.myTree?.let {
                if (it.fatherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasFemale()) {
            female?.myTree?.let {
                if (it.fatherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasMale()) {
            male?.myTree?.let {
                if (it.motherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasFemale()) {
            female?.myTree?.let {
                if (it.motherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * True when this couple's male or female id appears in the parent couple's child list; unlike
     * the id overloads, this comparison is exact and case-sensitive.
     */
    fun isParent(parent: FamilyTreeDataModel): Boolean {
        parent.getChildIds().forEach { childId ->
            if (hasMale()) male?.id?.let {
                if (it == childId) {
                    return true
                }
            }
            if (hasFemale()) female?.id?.let {
                if (it == childId) {
                    return true
                }
            }
        }
        return false
    }

    fun isMother(id: String?): Boolean {
        if (hasMale()) {
            male?.myTree?.let {
                if (it.motherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasFemale()) {
            female?.myTree?.let {
                if (it.motherId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The builder uses this to find the couple an incoming user belongs to, by matching that
     * user's id against each member's spouseId, ignoring case.
     */
    fun isSpouse(id: String?): Boolean {
        if (hasMale()) {
            male?.myTree?.let {
                if (it.spouseId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        if (hasFemale()) {
            female?.myTree?.let {
                if (it.spouseId?.equals(id, true) == true) {
                    return true
                }
            }
        }
        return false
    }

    private fun getFemaleFamilyTree(): FamilyRelationModel? {
        return female?.myTree
    }

    private fun getMaleFamilyTree(): FamilyRelationModel? {
        return male?.myTree
    }

    /**
     * Gender must equal "M" exactly to go to the male slot. Each branch fills its own slot when
     * empty and otherwise overwrites the other slot. For example, adding a female to a couple that
     * already has one replaces the male.
     */
    private fun addData(data: UserModel) {
        //check and add male
        if (data.gender == "M") {
            if (!hasMale()) {
                male = data
            } else {
                female = data
            }
        }

        //check and add female; any other gender takes this side too, so the user is not dropped
        if (data.gender != "M") {
            if (!hasFemale()) {
                female = data
            } else {
                male = data
            }
        }
    }

    /**
     * Matches by id ignoring case; a null data.id never matches.
     */
    private fun isUsed(data: UserModel): Boolean {
        if (male?.id?.equals(data.id, true) == true) {
            return true
        }
        if (female?.id?.equals(data.id, true) == true) {
            return true
        }
        return false
    }

    companion object {
        /**
         * Trace: A (M, spouse B), B (F, spouse A), C (F). A starts couple 1, B joins it as female,
         * and C starts couple 2, giving two couples.
         */
        fun getToFamilyDataTreeModel(itemData: List<UserModel>): List<FamilyTreeDataModel> {
            val arrayList = arrayListOf<FamilyTreeDataModel>()
            itemData.forEach { data ->
                val index = arrayList.indexOfFirst {
                    it.isUsed(data)
                }
                // If several couples name this user as spouse, only the first one is used.
                val spouseIndex = arrayList.indexOfFirst {
                    it.isSpouse(data.id)
                }
                // Users already placed are skipped, so repeated input entries add no extra
                // couples.
                if (index == -1) {
                    val familyDataTreeModel =
                        if (spouseIndex == -1) FamilyTreeDataModel() else arrayList[spouseIndex]

                    familyDataTreeModel.addData(data)
                    if (spouseIndex == -1) {
                        arrayList.add(familyDataTreeModel)
                    } else {
                        // addData already changed this shared instance in place, so this stores
                        // the same object again.
                        arrayList[spouseIndex] = familyDataTreeModel
                    }
                }
            }
            return arrayList
        }
    }

}
