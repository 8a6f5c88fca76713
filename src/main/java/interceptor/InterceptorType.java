/*
 * The kinds of edit that pass through the InterceptorChain.
 */
package interceptor;

public class InterceptorType {
    public enum InterceptorAction {
        InterceptorAdd,
        InterceptorDelete,
        InterceptorMerge,
        InterceptorModify,
        InterceptorSplit
    }
}
