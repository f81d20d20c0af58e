// Stand-in for kotlinx-coroutines' CoroutineScope (renamed): a CoroutineScope under the name the callers use.
package tasks;

import kotlinx.coroutines.CoroutineScope;

public interface TaskScope extends CoroutineScope {
}
