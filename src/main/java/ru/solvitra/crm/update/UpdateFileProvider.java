/*
 * Declares a final BaseFileProvider subclass with no members, inheriting all its behaviour.
 */
package ru.solvitra.crm.update;

import provider.BaseFileProvider;

public final class UpdateFileProvider extends BaseFileProvider {
}
