// Stand-in for LitePal (not served here): the base of rows it would keep; nothing here calls it.
package org.litepal.crud;

/**
 * LitePal's DataSupport supplies save and delete; this one has no members.
 */
public class DataSupport {
}
