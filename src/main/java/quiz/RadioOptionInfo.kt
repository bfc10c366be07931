package quiz

/**
 * One question of the free-time quiz dialogs: the title, the answers in the order their radio
 * buttons are added, and the index of the right answer among them.
 */
data class RadioOptionInfo(
    val title: String,
    val options: List<String>,
    val correctIndex: Int
)
