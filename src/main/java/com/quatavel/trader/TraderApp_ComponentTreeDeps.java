/*
 * Empty final class with no members, no state and no behaviour.
 */
package com.quatavel.trader;

public final class TraderApp_ComponentTreeDeps {
}
