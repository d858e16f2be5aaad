package com.lanratia.android.models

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
            "2"-> "Father"
            "3"-> "Mother"
            "6"-> "Brother / Sister"
            "Wife"-> "Wife"
            "5"-> "Child"
            else -> "N/A"
        }
    }
}
