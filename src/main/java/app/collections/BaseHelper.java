package app.collections;

import androidx.activity.k_2;

/**
 * Declares no members of its own; subclasses inherit from k_2 through it.
 */
public class BaseHelper extends k_2 {
}
