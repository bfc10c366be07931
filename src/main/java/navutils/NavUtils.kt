package navutils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * True while the destination with this id is the navigation controller's current destination.
 */
fun Fragment.isCurrentDestination(destinationId: Int): Boolean =
    findNavController().currentDestination?.id == destinationId
