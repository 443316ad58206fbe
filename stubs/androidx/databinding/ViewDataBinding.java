// Stand-in for the data-binding runtime's ViewDataBinding.
package androidx.databinding;

/**
 * Has no members here, unlike the library's binding base class.
 */
public abstract class ViewDataBinding {
}
