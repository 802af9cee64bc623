/*
 * One character matched by CharacterUtils.diff, with its old and new index.
 */
package com.hanks.htextview.rainbow;

public class CharacterDiffResult {
    public char c;
    public int fromIndex;
    public int moveIndex;
}
