/*
 * Holds two kinds of fixed int data and no methods or instance state: arrays of attribute ids, and
 * index constants giving single zero-based positions inside those arrays. An index constant means
 * something only when read against the array it belongs to, and nothing in the code links a
 * constant to its array, so the compiler cannot catch a mismatch. Every array is in ascending
 * numeric order. Adding, removing or reordering an id therefore shifts the positions of the ids
 * after it, and any constant that pointed past that spot then names a different entry.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of single attributes within them.
 */
public final class ResourceIds {

    /**
     * Constants are listed by name, letter then suffix, not by array. The largest value in the
     * table is 66, at attrIndexK6. Of the arrays below, only attrIdsX5, with 67 entries at
     * positions 0 to 66, is long enough for it. The next longest, attrIdsW, stops at 41, so any
     * value from 42 up fits no other array.
     */
    public static final int attrIndexA0 = 29;
    public static final int attrIndexA1 = 0;
    public static final int attrIndexA2 = 19;
    /**
     * Upper-case names ending in 3 run from 1 here to 26 at attrIndexZ3, one higher per letter
     * with no gaps. None of them is 0, so the first entry of whatever array they index is not
     * named by this run.
     */
    public static final int attrIndexA3 = 1;
    public static final int attrIndexA4 = 2;
    /**
     * Upper-case names ending in 5 climb by one from 2 here to 27 at attrIndexZ5. This value
     * equals attrIndexA4. Repeated values are harmless only when the constants are read against
     * different arrays or mean the same entry.
     */
    public static final int attrIndexA5 = 2;
    /**
     * Names ending in 6 reach far higher than the rest, from 54 here to 66 at attrIndexK6. As the
     * first constant notes, values this large fit only the 67-entry attrIdsX5.
     */
    public static final int attrIndexA6 = 54;
    /**
     * The single-letter names B through V form one unbroken run from 0 to 20, covering 21
     * consecutive positions. An array read with them needs at least 21 entries, and inserting an
     * id ahead of position 20 would shift every later member of the run.
     */
    public static final int attrIndexB = 0;
    public static final int attrIndexB0 = 30;
    public static final int attrIndexB1 = 1;
    public static final int attrIndexB2 = 20;
    public static final int attrIndexB3 = 2;
    public static final int attrIndexB4 = 3;
    public static final int attrIndexB5 = 3;
    public static final int attrIndexB6 = 55;
    public static final int attrIndexC = 1;
    public static final int attrIndexC0 = 31;
    public static final int attrIndexC3 = 3;
    public static final int attrIndexC4 = 4;
    public static final int attrIndexC5 = 4;
    public static final int attrIndexC6 = 56;
    public static final int attrIndexD = 2;
    public static final int attrIndexD0 = 32;
    public static final int attrIndexD1 = 0;
    public static final int attrIndexD2 = 0;
    public static final int attrIndexD3 = 4;
    public static final int attrIndexD4 = 5;
    public static final int attrIndexD5 = 5;
    /**
     * Jumps from 56 at attrIndexC6 to 59. No constant in this table names positions 57 or 58.
     */
    public static final int attrIndexD6 = 59;
    public static final int attrIndexE = 3;
    public static final int attrIndexE0 = 33;
    public static final int attrIndexE1 = 1;
    public static final int attrIndexE2 = 1;
    public static final int attrIndexE3 = 5;
    public static final int attrIndexE4 = 6;
    public static final int attrIndexE5 = 6;
    public static final int attrIndexE6 = 60;
    public static final int attrIndexF = 4;
    public static final int attrIndexF0 = 34;
    public static final int attrIndexF2 = 2;
    public static final int attrIndexF3 = 6;
    public static final int attrIndexF4 = 7;
    public static final int attrIndexF5 = 7;
    public static final int attrIndexF6 = 61;
    public static final int attrIndexG = 5;
    public static final int attrIndexG0 = 35;
    public static final int attrIndexG1 = 0;
    public static final int attrIndexG3 = 7;
    public static final int attrIndexG5 = 8;
    public static final int attrIndexG6 = 62;
    public static final int attrIndexH = 6;
    public static final int attrIndexH0 = 36;
    public static final int attrIndexH1 = 1;
    public static final int attrIndexH2 = 1;
    public static final int attrIndexH3 = 8;
    /**
     * Upper-case names ending in 4 restart at 0 here, after attrIndexF4 reached 7, then rise by
     * one to 18 at attrIndexZ4. As a result, attrIndexA4 to attrIndexF4 and attrIndexH4 to
     * attrIndexZ4 both cover values 2 to 7.
     */
    public static final int attrIndexH4 = 0;
    public static final int attrIndexH5 = 9;
    public static final int attrIndexH6 = 63;
    public static final int attrIndexI = 7;
    public static final int attrIndexI0 = 37;
    public static final int attrIndexI1 = 2;
    public static final int attrIndexI2 = 2;
    public static final int attrIndexI3 = 9;
    public static final int attrIndexI4 = 1;
    public static final int attrIndexI5 = 10;
    public static final int attrIndexI6 = 64;
    public static final int attrIndexJ = 8;
    /**
     * Steps from 37 at attrIndexI0 to 39, leaving position 38 without a name in this run.
     */
    public static final int attrIndexJ0 = 39;
    public static final int attrIndexJ1 = 3;
    public static final int attrIndexJ2 = 3;
    public static final int attrIndexJ3 = 10;
    public static final int attrIndexJ4 = 2;
    public static final int attrIndexJ5 = 11;
    public static final int attrIndexJ6 = 65;
    public static final int attrIndexK = 9;
    public static final int attrIndexK0 = 40;
    public static final int attrIndexK1 = 4;
    public static final int attrIndexK2 = 4;
    public static final int attrIndexK3 = 11;
    public static final int attrIndexK4 = 3;
    public static final int attrIndexK5 = 12;
    public static final int attrIndexK6 = 66;
    public static final int attrIndexL = 10;
    public static final int attrIndexL0 = 41;
    public static final int attrIndexL1 = 5;
    /**
     * Jumps from 4 at attrIndexK2 to 6, so 5 is skipped in the run ending in 2.
     */
    public static final int attrIndexL2 = 6;
    public static final int attrIndexL3 = 12;
    public static final int attrIndexL4 = 4;
    public static final int attrIndexL5 = 13;
    public static final int attrIndexM = 11;
    public static final int attrIndexM1 = 6;
    public static final int attrIndexM2 = 7;
    public static final int attrIndexM3 = 13;
    public static final int attrIndexM4 = 5;
    public static final int attrIndexM5 = 14;
    /**
     * Names ending in 6 drop from 66 at attrIndexK6 back to 0 here. With attrIndexN6 and
     * attrIndexO6 they take 0 to 2, and positions 3 to 27 have no constant in that suffix.
     */
    public static final int attrIndexM6 = 0;
    public static final int attrIndexN = 12;
    /**
     * Upper-case names ending in 0 fall back to 0 here after reaching 41 at attrIndexL0, then
     * count up to 6 at attrIndexT0.
     */
    public static final int attrIndexN0 = 0;
    public static final int attrIndexN1 = 7;
    public static final int attrIndexN2 = 8;
    public static final int attrIndexN3 = 14;
    public static final int attrIndexN4 = 6;
    public static final int attrIndexN5 = 15;
    public static final int attrIndexN6 = 1;
    public static final int attrIndexO = 13;
    public static final int attrIndexO0 = 1;
    public static final int attrIndexO1 = 8;
    public static final int attrIndexO2 = 9;
    public static final int attrIndexO3 = 15;
    public static final int attrIndexO4 = 7;
    public static final int attrIndexO5 = 16;
    public static final int attrIndexO6 = 2;
    public static final int attrIndexP = 14;
    public static final int attrIndexP0 = 2;
    public static final int attrIndexP1 = 9;
    public static final int attrIndexP3 = 16;
    public static final int attrIndexP4 = 8;
    public static final int attrIndexP5 = 17;
    public static final int attrIndexQ = 15;
    public static final int attrIndexQ0 = 3;
    public static final int attrIndexQ1 = 10;
    public static final int attrIndexQ2 = 0;
    public static final int attrIndexQ3 = 17;
    public static final int attrIndexQ4 = 9;
    public static final int attrIndexQ5 = 18;
    public static final int attrIndexR = 16;
    public static final int attrIndexR0 = 4;
    public static final int attrIndexR1 = 11;
    public static final int attrIndexR2 = 1;
    public static final int attrIndexR3 = 18;
    public static final int attrIndexR4 = 10;
    public static final int attrIndexR5 = 19;
    public static final int attrIndexS = 17;
    public static final int attrIndexS0 = 5;
    public static final int attrIndexS1 = 12;
    public static final int attrIndexS2 = 2;
    public static final int attrIndexS3 = 19;
    public static final int attrIndexS4 = 11;
    public static final int attrIndexS5 = 20;
    public static final int attrIndexT = 18;
    public static final int attrIndexT0 = 6;
    /**
     * Steps from 12 at attrIndexS1 to 15, so 13 and 14 have no name in this run.
     */
    public static final int attrIndexT1 = 15;
    public static final int attrIndexT2 = 3;
    public static final int attrIndexT3 = 20;
    public static final int attrIndexT4 = 12;
    public static final int attrIndexT5 = 21;
    public static final int attrIndexU = 19;
    public static final int attrIndexU1 = 16;
    public static final int attrIndexU2 = 4;
    public static final int attrIndexU3 = 21;
    public static final int attrIndexU4 = 13;
    public static final int attrIndexU5 = 22;
    public static final int attrIndexV = 20;
    /**
     * attrIndexV0 and attrIndexW0 take 0 and 1, and attrIndexY0 and attrIndexZ0 repeat the same
     * pair. Both pairs name the first two entries of whatever arrays they are read with.
     */
    public static final int attrIndexV0 = 0;
    public static final int attrIndexV2 = 5;
    public static final int attrIndexV3 = 22;
    public static final int attrIndexV4 = 14;
    public static final int attrIndexV5 = 23;
    public static final int attrIndexW0 = 1;
    public static final int attrIndexW1 = 0;
    public static final int attrIndexW2 = 6;
    public static final int attrIndexW3 = 23;
    public static final int attrIndexW4 = 15;
    public static final int attrIndexW5 = 24;
    /**
     * X, Y and Z begin again at 0, 1 and 2 instead of continuing after V at 20, so they do not
     * extend the B to V run. Read as positions 21 to 23, they would address different entries.
     */
    public static final int attrIndexX = 0;
    public static final int attrIndexX2 = 7;
    public static final int attrIndexX3 = 24;
    public static final int attrIndexX4 = 16;
    public static final int attrIndexX5 = 25;
    public static final int attrIndexY = 1;
    public static final int attrIndexY0 = 0;
    public static final int attrIndexY1 = 0;
    public static final int attrIndexY2 = 8;
    public static final int attrIndexY3 = 25;
    public static final int attrIndexY4 = 17;
    public static final int attrIndexY5 = 26;
    public static final int attrIndexZ = 2;
    public static final int attrIndexZ0 = 1;
    public static final int attrIndexZ1 = 1;
    public static final int attrIndexZ2 = 9;
    public static final int attrIndexZ3 = 26;
    public static final int attrIndexZ4 = 18;
    public static final int attrIndexZ5 = 27;
    /**
     * Lower-case names ending in 0 count up by one from 3 here to 28 at attrIndexLowerZ0, 26
     * values with no gaps.
     */
    public static final int attrIndexLowerA0 = 3;
    public static final int attrIndexLowerA1 = 2;
    public static final int attrIndexLowerA4 = 27;
    public static final int attrIndexLowerA5 = 19;
    /**
     * Lower-case names ending in 6 rise by one from 28 here to 53 at attrIndexLowerZ6. This fills
     * the space between attrIndexO6 at 2 and attrIndexA6 at 54, except for 3 to 27.
     */
    public static final int attrIndexLowerA6 = 28;
    public static final int attrIndexLowerB = 0;
    public static final int attrIndexLowerB0 = 4;
    public static final int attrIndexLowerB2 = 0;
    public static final int attrIndexLowerB3 = 0;
    /**
     * Jumps from 27 at attrIndexLowerA4 to 30, so 28 and 29 are unnamed between them;
     * attrIndexLowerA4 itself follows attrIndexZ4 at 18.
     */
    public static final int attrIndexLowerB4 = 30;
    public static final int attrIndexLowerB5 = 20;
    public static final int attrIndexLowerB6 = 29;
    public static final int attrIndexLowerC = 1;
    public static final int attrIndexLowerC0 = 5;
    /**
     * Lower-case names ending in 1 run unbroken from 0 here to 22 at attrIndexLowerY1. That is 23
     * positions, so the array they address needs at least 23 entries.
     */
    public static final int attrIndexLowerC1 = 0;
    public static final int attrIndexLowerC2 = 1;
    public static final int attrIndexLowerC3 = 1;
    public static final int attrIndexLowerC4 = 31;
    public static final int attrIndexLowerC5 = 21;
    public static final int attrIndexLowerC6 = 30;
    public static final int attrIndexLowerD = 2;
    public static final int attrIndexLowerD0 = 6;
    public static final int attrIndexLowerD1 = 1;
    public static final int attrIndexLowerD2 = 2;
    public static final int attrIndexLowerD3 = 2;
    public static final int attrIndexLowerD4 = 32;
    public static final int attrIndexLowerD5 = 22;
    public static final int attrIndexLowerD6 = 31;
    public static final int attrIndexLowerE = 3;
    public static final int attrIndexLowerE0 = 7;
    public static final int attrIndexLowerE1 = 2;
    public static final int attrIndexLowerE4 = 33;
    public static final int attrIndexLowerE5 = 23;
    public static final int attrIndexLowerE6 = 32;
    public static final int attrIndexLowerF = 4;
    public static final int attrIndexLowerF0 = 8;
    public static final int attrIndexLowerF1 = 3;
    public static final int attrIndexLowerF2 = 0;
    public static final int attrIndexLowerF3 = 0;
    public static final int attrIndexLowerF4 = 34;
    public static final int attrIndexLowerF5 = 24;
    public static final int attrIndexLowerF6 = 33;
    public static final int attrIndexLowerG = 5;
    public static final int attrIndexLowerG0 = 9;
    public static final int attrIndexLowerG1 = 4;
    public static final int attrIndexLowerG2 = 1;
    public static final int attrIndexLowerG3 = 1;
    public static final int attrIndexLowerG5 = 25;
    public static final int attrIndexLowerG6 = 34;
    public static final int attrIndexLowerH = 6;
    public static final int attrIndexLowerH0 = 10;
    public static final int attrIndexLowerH1 = 5;
    public static final int attrIndexLowerH2 = 2;
    public static final int attrIndexLowerH4 = 0;
    public static final int attrIndexLowerH6 = 35;
    public static final int attrIndexLowerI = 7;
    public static final int attrIndexLowerI0 = 11;
    public static final int attrIndexLowerI1 = 6;
    public static final int attrIndexLowerI3 = 0;
    public static final int attrIndexLowerI5 = 0;
    public static final int attrIndexLowerI6 = 36;
    public static final int attrIndexLowerJ0 = 12;
    public static final int attrIndexLowerJ1 = 7;
    public static final int attrIndexLowerJ2 = 0;
    public static final int attrIndexLowerJ3 = 1;
    /**
     * attrIndexLowerH4, attrIndexLowerJ4, attrIndexLowerL4 and attrIndexLowerN4 are all 0. Zero
     * names the first entry of any array and is the only valid index for a one-entry array such as
     * attrIdsV1.
     */
    public static final int attrIndexLowerJ4 = 0;
    public static final int attrIndexLowerJ5 = 1;
    public static final int attrIndexLowerJ6 = 37;
    public static final int attrIndexLowerK = 0;
    public static final int attrIndexLowerK0 = 13;
    public static final int attrIndexLowerK1 = 8;
    public static final int attrIndexLowerK2 = 1;
    public static final int attrIndexLowerK5 = 2;
    public static final int attrIndexLowerK6 = 38;
    public static final int attrIndexLowerL = 1;
    public static final int attrIndexLowerL0 = 14;
    public static final int attrIndexLowerL1 = 9;
    public static final int attrIndexLowerL2 = 2;
    public static final int attrIndexLowerL3 = 0;
    public static final int attrIndexLowerL4 = 0;
    public static final int attrIndexLowerL5 = 3;
    public static final int attrIndexLowerL6 = 39;
    public static final int attrIndexLowerM = 2;
    public static final int attrIndexLowerM0 = 15;
    public static final int attrIndexLowerM1 = 10;
    public static final int attrIndexLowerM2 = 3;
    public static final int attrIndexLowerM3 = 1;
    public static final int attrIndexLowerM5 = 4;
    public static final int attrIndexLowerM6 = 40;
    public static final int attrIndexLowerN0 = 16;
    public static final int attrIndexLowerN1 = 11;
    public static final int attrIndexLowerN2 = 4;
    public static final int attrIndexLowerN3 = 2;
    public static final int attrIndexLowerN4 = 0;
    public static final int attrIndexLowerN5 = 5;
    public static final int attrIndexLowerN6 = 41;
    /**
     * Lower-case single-letter names O through Z count from 0 to 11, twelve consecutive positions.
     */
    public static final int attrIndexLowerO = 0;
    public static final int attrIndexLowerO0 = 17;
    public static final int attrIndexLowerO1 = 12;
    public static final int attrIndexLowerO2 = 5;
    public static final int attrIndexLowerO4 = 1;
    public static final int attrIndexLowerO5 = 6;
    public static final int attrIndexLowerO6 = 42;
    public static final int attrIndexLowerP = 1;
    public static final int attrIndexLowerP0 = 18;
    public static final int attrIndexLowerP1 = 13;
    public static final int attrIndexLowerP2 = 6;
    public static final int attrIndexLowerP3 = 0;
    public static final int attrIndexLowerP4 = 2;
    public static final int attrIndexLowerP5 = 7;
    public static final int attrIndexLowerP6 = 43;
    public static final int attrIndexLowerQ = 2;
    public static final int attrIndexLowerQ0 = 19;
    public static final int attrIndexLowerQ1 = 14;
    public static final int attrIndexLowerQ2 = 7;
    public static final int attrIndexLowerQ3 = 1;
    public static final int attrIndexLowerQ4 = 3;
    public static final int attrIndexLowerQ5 = 8;
    public static final int attrIndexLowerQ6 = 44;
    public static final int attrIndexLowerR = 3;
    public static final int attrIndexLowerR0 = 20;
    public static final int attrIndexLowerR1 = 15;
    public static final int attrIndexLowerR2 = 8;
    public static final int attrIndexLowerR3 = 2;
    public static final int attrIndexLowerR4 = 4;
    public static final int attrIndexLowerR5 = 9;
    public static final int attrIndexLowerR6 = 45;
    public static final int attrIndexLowerS = 4;
    public static final int attrIndexLowerS0 = 21;
    public static final int attrIndexLowerS1 = 16;
    public static final int attrIndexLowerS2 = 9;
    public static final int attrIndexLowerS4 = 5;
    public static final int attrIndexLowerS5 = 10;
    public static final int attrIndexLowerS6 = 46;
    public static final int attrIndexLowerT = 5;
    public static final int attrIndexLowerT0 = 22;
    public static final int attrIndexLowerT1 = 17;
    public static final int attrIndexLowerT2 = 10;
    public static final int attrIndexLowerT3 = 0;
    public static final int attrIndexLowerT4 = 6;
    /**
     * Skips 11: attrIndexLowerS5 is 10, and the next step to attrIndexLowerU5 also skips 13.
     */
    public static final int attrIndexLowerT5 = 12;
    public static final int attrIndexLowerT6 = 47;
    public static final int attrIndexLowerU = 6;
    public static final int attrIndexLowerU0 = 23;
    public static final int attrIndexLowerU1 = 18;
    public static final int attrIndexLowerU2 = 11;
    public static final int attrIndexLowerU3 = 1;
    public static final int attrIndexLowerU4 = 7;
    public static final int attrIndexLowerU5 = 14;
    public static final int attrIndexLowerU6 = 48;
    public static final int attrIndexLowerV = 7;
    public static final int attrIndexLowerV0 = 24;
    public static final int attrIndexLowerV1 = 19;
    public static final int attrIndexLowerV2 = 12;
    public static final int attrIndexLowerV3 = 2;
    public static final int attrIndexLowerV4 = 8;
    public static final int attrIndexLowerV6 = 49;
    public static final int attrIndexLowerW = 8;
    public static final int attrIndexLowerW0 = 25;
    public static final int attrIndexLowerW1 = 20;
    public static final int attrIndexLowerW2 = 13;
    public static final int attrIndexLowerW3 = 3;
    public static final int attrIndexLowerW4 = 9;
    /**
     * Restarts at 0 after attrIndexLowerU5 reached 14. attrIndexLowerY5 is also 0 and
     * attrIndexLowerZ5 is 1.
     */
    public static final int attrIndexLowerW5 = 0;
    public static final int attrIndexLowerW6 = 50;
    public static final int attrIndexLowerX = 9;
    public static final int attrIndexLowerX0 = 26;
    public static final int attrIndexLowerX1 = 21;
    public static final int attrIndexLowerX2 = 14;
    public static final int attrIndexLowerX3 = 4;
    public static final int attrIndexLowerX6 = 51;
    public static final int attrIndexLowerY = 10;
    public static final int attrIndexLowerY0 = 27;
    public static final int attrIndexLowerY1 = 22;
    public static final int attrIndexLowerY2 = 15;
    public static final int attrIndexLowerY4 = 0;
    public static final int attrIndexLowerY5 = 0;
    public static final int attrIndexLowerY6 = 52;
    public static final int attrIndexLowerZ = 11;
    public static final int attrIndexLowerZ0 = 28;
    public static final int attrIndexLowerZ2 = 16;
    public static final int attrIndexLowerZ3 = 0;
    public static final int attrIndexLowerZ4 = 1;
    public static final int attrIndexLowerZ5 = 1;
    /**
     * Last index constant. It is the top of the lower-case run ending in 6 that began at 28.
     */
    public static final int attrIndexLowerZ6 = 53;

    /**
     * Eight ids, so positions 0 to 7 are valid. The three values below two billion sort ahead of
     * the rest under the ascending order kept by every array here.
     */
    public static final int[] attrIdsA = new int[]{
            16842964, 16843919, 16844096, 2130968988, 2130969014, 2130969279, 2130969280, 2130969665
    };
    /**
     * Three consecutive ids at positions 0 to 2.
     */
    public static final int[] attrIdsJ = new int[]{
            2130969274, 2130969275, 2130969276
    };
    /**
     * Twelve ids at positions 0 to 11, in ascending order.
     */
    public static final int[] attrIdsN = new int[]{
            2130968657, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969116, 2130969117,
            2130969358, 2130969440, 2130969862, 2130969863
    };
    /**
     * Twenty-two ids, positions 0 to 21. The pair 2130969604 and 2130969607 sits at 20 and 21
     * here. That same pair appears in several other arrays at different positions.
     */
    public static final int[] attrIdsUpperA = new int[]{
            16843039, 16843040, 16843840, 2130968665, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968685, 2130968686, 2130968687, 2130969094, 2130969305, 2130969306, 2130969307,
            2130969453, 2130969455, 2130969456, 2130969459, 2130969604, 2130969607
    };
    /**
     * Forty-two ids, positions 0 to 41. This makes it the second longest array, so indices up to
     * 41 fit it and anything higher does not.
     */
    public static final int[] attrIdsW = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751, 2130968752,
            2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765,
            2130968766, 2130968767, 2130968768, 2130968769, 2130968774, 2130968775, 2130968776, 2130968778,
            2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130969003,
            2130969107, 2130969120, 2130969124, 2130969544, 2130969604, 2130969607, 2130969617, 2130969767,
            2130969782
    };
    /**
     * Seven ids, positions 0 to 6. It shares 2130969597 and 2130969626 with attrIdsC2.
     */
    public static final int[] attrIdsM0 = new int[]{
            2130968750, 2130968770, 2130968771, 2130968772, 2130969597, 2130969625, 2130969626
    };
    /**
     * Two ids, so only 0 and 1 are valid indices.
     */
    public static final int[] attrIdsU0 = new int[]{
            2130968794, 2130968797
    };
    /**
     * Three ids. The middle one, 2130969346, is also the only entry of attrIdsG4, at position 0
     * there.
     */
    public static final int[] attrIdsX0 = new int[]{
            2130968795, 2130969346, 2130969598
    };
    /**
     * Twenty-three ids, positions 0 to 22, enough for any run of indices that stops at 22.
     */
    public static final int[] attrIdsB1 = new int[]{
            2130968809, 2130968810, 2130968811, 2130968896, 2130969016, 2130969017, 2130969018, 2130969019,
            2130969020, 2130969021, 2130969022, 2130969023, 2130969030, 2130969090, 2130969361, 2130969555,
            2130969557, 2130969666, 2130969807, 2130969809, 2130969810, 2130969817, 2130969822
    };
    /**
     * Two consecutive ids at positions 0 and 1.
     */
    public static final int[] attrIdsZ1 = new int[]{
            2130969204, 2130969205
    };
    /**
     * Two ids. The first, 2130968677, is also the single entry of attrIdsV1.
     */
    public static final int[] attrIdsC1 = new int[]{
            2130968677, 2130968678
    };
    /**
     * Seventeen ids, positions 0 to 16. It starts with 16842766, as attrIdsX5 does, and holds
     * 2130969604 and 2130969607 at 13 and 14.
     */
    public static final int[] attrIdsF1 = new int[]{
            16842766, 2130968665, 2130968666, 2130968691, 2130968988, 2130969003, 2130969036, 2130969037,
            2130969107, 2130969118, 2130969360, 2130969516, 2130969544, 2130969604, 2130969607, 2130969617,
            2130969856
    };
    /**
     * One entry, so 0 is the only index that can be read from it without going out of bounds.
     */
    public static final int[] attrIdsV1 = new int[]{
            2130968677
    };
    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsX1 = new int[]{
            2130969177, 2130969283
    };
    /**
     * Three ids; the two smaller values come first by the ascending order.
     */
    public static final int[] attrIdsA2 = new int[]{
            16843017, 16843264, 2130969091
    };
    /**
     * Three ids, with the last two consecutive.
     */
    public static final int[] attrIdsE2 = new int[]{
            16843296, 2130969622, 2130969623
    };
    /**
     * Twenty-one ids, positions 0 to 20. 16843191 to 16843194 sit at 1 to 4 here but at 0 to 3 in
     * attrIdsP2, so one index cannot serve both arrays.
     */
    public static final int[] attrIdsI2 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968905,
            2130968988, 2130969119, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969544,
            2130969604, 2130969607, 2130969667, 2130969668
    };
    /**
     * Three ids, all of which except 2130968749 also appear in attrIdsM0.
     */
    public static final int[] attrIdsC2 = new int[]{
            2130968749, 2130969597, 2130969626
    };
    /**
     * Ten ids. Its last value, 2130969890, is the largest in the class. It is still below
     * Integer.MAX_VALUE, 2147483647, so it compiles as a plain int literal; a decimal literal
     * above that would not.
     */
    public static final int[] attrIdsG2 = new int[]{
            16843277, 2130968934, 2130968935, 2130968936, 2130968937, 2130969422, 2130969528, 2130969888,
            2130969889, 2130969890
    };
    /**
     * Ten ids, positions 0 to 9, starting with the four consecutive ids also found in attrIdsI2.
     */
    public static final int[] attrIdsP2 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969158, 2130969170, 2130969171, 2130969178,
            2130969179, 2130969183
    };
    /**
     * Three ids. attrIdsE3 holds the same values without the middle one.
     */
    public static final int[] attrIdsA3 = new int[]{
            2130968722, 2130968743, 2130969857
    };
    /**
     * Two ids. Here 2130969857 is at position 1, but in attrIdsA3 it is at 2, so an index taken
     * from one does not carry over.
     */
    public static final int[] attrIdsE3 = new int[]{
            2130968722, 2130969857
    };
    /**
     * Holds only 2130969604 and 2130969607 at 0 and 1. The same pair sits at 13 and 14 in
     * attrIdsF1, 20 and 21 in attrIdsUpperA, and 57 and 58 in attrIdsX5.
     */
    public static final int[] attrIdsH3 = new int[]{
            2130969604, 2130969607
    };
    /**
     * Three ids. The last two, 16844159 and 2130969282, also fill positions 1 and 2 of attrIdsO3.
     */
    public static final int[] attrIdsK3 = new int[]{
            16843958, 16844159, 2130969282
    };
    /**
     * Three ids, differing from attrIdsK3 only at position 0.
     */
    public static final int[] attrIdsO3 = new int[]{
            16842804, 16844159, 2130969282
    };
    /**
     * Five ids at positions 0 to 4.
     */
    public static final int[] attrIdsS3 = new int[]{
            2130969301, 2130969303, 2130969416, 2130969677, 2130969808
    };
    /**
     * Thirty-five ids, positions 0 to 34, the third longest array in the class.
     */
    public static final int[] attrIdsY3 = new int[]{
            16842931, 16842964, 16842973, 16843039, 2130968694, 2130968959, 2130968960, 2130968979,
            2130968988, 2130969100, 2130969157, 2130969159, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969180, 2130969183, 2130969184, 2130969366, 2130969604, 2130969607, 2130969670, 2130969671,
            2130969672, 2130969673, 2130969830
    };
    /**
     * Single entry; only index 0 is valid.
     */
    public static final int[] attrIdsG4 = new int[]{
            2130969346
    };
    /**
     * Single entry; only index 0 is valid.
     */
    public static final int[] attrIdsI4 = new int[]{
            2130969152
    };
    /**
     * Single entry; only index 0 is valid.
     */
    public static final int[] attrIdsK4 = new int[]{
            2130968684
    };
    /**
     * Ten ids, positions 0 to 9. 2130968905 falls inside the numeric range but is not listed, so
     * positions 5 onward hold 2130968906 to 2130968910.
     */
    public static final int[] attrIdsM4 = new int[]{
            2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968906, 2130968907, 2130968908,
            2130968909, 2130968910
    };
    /**
     * Eight ids, positions 0 to 7.
     */
    public static final int[] attrIdsX4 = new int[]{
            16843039, 2130968616, 2130968638, 2130968662, 2130968665, 2130968666, 2130968988, 2130969356
    };
    /**
     * Twenty-six ids, positions 0 to 25, consecutive except that 2130969711 and 2130969713 are not
     * present.
     */
    public static final int[] attrIdsUpperG4 = new int[]{
            2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696,
            2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704,
            2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969712, 2130969714,
            2130969715, 2130969716
    };
    /**
     * Sixteen ids, positions 0 to 15, with twelve values below two billion ahead of four larger
     * ones.
     */
    public static final int[] attrIdsH5 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969079, 2130969088, 2130969722, 2130969777
    };
    /**
     * Single entry; only index 0 is valid.
     */
    public static final int[] attrIdsV5 = new int[]{
            2130969772
    };
    /**
     * Sixty-seven ids, positions 0 to 66, the longest array and the only one that indices from 42
     * to 66 can address.
     */
    public static final int[] attrIdsX5 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698, 2130968699,
            2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707,
            2130968708, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968995,
            2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969005, 2130969006, 2130969007,
            2130969008, 2130969009, 2130969010, 2130969011, 2130969015, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969110, 2130969111, 2130969112, 2130969113, 2130969465, 2130969466, 2130969467,
            2130969468, 2130969469, 2130969498, 2130969499, 2130969500, 2130969512, 2130969513, 2130969514,
            2130969604, 2130969607, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969681,
            2130969682, 2130969683
    };
    /**
     * Three ids. 16842804 at position 0 is also the first entry of attrIdsW and attrIdsO3.
     */
    public static final int[] attrIdsL6 = new int[]{
            16842804, 2130969001, 2130969002
    };


}
