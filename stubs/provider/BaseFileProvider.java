// Stand-in for androidx.core's FileProvider (renamed): it is androidx.core.content.FileProvider.
package provider;

public class BaseFileProvider extends androidx.core.content.FileProvider {
}
