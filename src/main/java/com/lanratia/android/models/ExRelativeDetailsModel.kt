package com.lanratia.android.models

import com.lanratia.android.utilities.AppConstants

data class ExRelativeDetailsModel(
    val id: String?,
    val uid: String?,
    val name: String?,
    val relationship: String?,
    val created_at: String?,
    val isDelete: String?
) {
    /**
     * Relationship values are matched as exact strings, the type codes the relation sheet sends (and
     * "Wife"); null or unrecognised values give N/A.
     */
    fun getRelationshipName(): String {
        return when(relationship){
            AppConstants.FAMILY_TYPE_FATHER_TYPE -> "Father"
            AppConstants.FAMILY_TYPE_MOTHER_TYPE -> "Mother"
            AppConstants.FAMILY_TYPE_BRO_SIS_TYPE -> "Brother / Sister"
            "Wife"-> "Wife"
            AppConstants.FAMILY_TYPE_CHILD_TYPE -> "Child"
            else -> "N/A"
        }
    }
}
