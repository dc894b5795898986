package app.collections;

import utils.CommonUtil;

/**
 * Declares no members of its own; subclasses inherit from CommonUtil through it.
 */
public class BaseHelper extends CommonUtil {
}
