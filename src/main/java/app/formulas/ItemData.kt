package app.formulas

/**
 * One menu row: the name shown by SubjectSelectionAdapter and SubjectColorAdapter.
 */
class ItemData(val name: String)
