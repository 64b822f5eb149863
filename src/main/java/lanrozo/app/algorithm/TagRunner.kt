/*
 * An empty abstract base class shared by the tag runners.
 */
package lanrozo.app.algorithm

abstract class TagRunner {
}
