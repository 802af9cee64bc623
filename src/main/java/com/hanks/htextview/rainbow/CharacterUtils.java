/*
 * Helpers for animating a text change: diff pairs characters of the old text with equal characters
 * of the new text, needMove and stayHere query those pairs, and getOffset places a character
 * between its old and new x positions.
 */
package com.hanks.htextview.rainbow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharacterUtils {

    /**
     * Greedy matching: each old character takes the first unused equal character of the new text,
     * so diff("abc", "cab") pairs a from 0 to 1, b from 1 to 2 and c from 2 to 0; unmatched
     * characters get no entry.
     */
    public static List<CharacterDiffResult> diff(CharSequence from, CharSequence to) {
        List<CharacterDiffResult> result = new ArrayList<>();
        Set<Integer> used = new HashSet<>();
        for (int i = 0; i < from.length(); i++) {
            char c = from.charAt(i);

            for (int j = 0; j < to.length(); j++) {
                if (used.contains(j)) {
                    continue;
                }
                if (c == to.charAt(j)) {
                    used.add(j);
                    CharacterDiffResult diffResult = new CharacterDiffResult();
                    diffResult.c = c;
                    diffResult.fromIndex = i;
                    diffResult.moveIndex = j;
                    result.add(diffResult);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the new index for old index i, or -1 when that character has no match.
     */
    public static int needMove(int i, List<CharacterDiffResult> characterDiffResults) {
        for (CharacterDiffResult characterDiffResult : characterDiffResults) {
            if (characterDiffResult.fromIndex == i) {
                return characterDiffResult.moveIndex;
            }
        }
        return -1;
    }

    /**
     * True when new index i received a matched character from the old text.
     */
    public static boolean stayHere(int i, List<CharacterDiffResult> characterDiffResults) {
        for (CharacterDiffResult characterDiffResult : characterDiffResults) {
            if (characterDiffResult.moveIndex == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the widths before each index to the starting offsets, then blends by degree: from 1, to
     * 2, new widths 10 and 20, old width 5 and degree 0.5 give 5 + (30 - 5) * 0.5 = 17.5.
     */
    public static float getOffset(int from, int to, float degree, float offset, float fromOffset, List<Float> charWidthForTo, List<Float> charWidthForFrom) {
        for (int i = 0; i < to; i++) {
            offset += charWidthForTo.get(i);
        }
        for (int i = 0; i < from; i++) {
            fromOffset += charWidthForFrom.get(i);
        }

        return fromOffset + (offset - fromOffset) * degree;
    }

}
