package quiz

/** One reward-quiz question: its title, the answers offered and the index of the right one. */
class RadioOptionInfo(
    val title: String,
    val options: List<String>,
    val correctIndex: Int,
)
