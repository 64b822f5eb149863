/*
 * Holds fixed tables of attribute IDs, one int array per attribute set, plus int constants that
 * give the position of a named attribute inside a named set. A position constant means something
 * only against the array whose name it extends. For example, ATTRS_SYS52_42_APP199 is 7, and
 * ATTRS_SYS52_42[7] is 2130968775, which is 0x7f040000 (2130968576) + 199. The same attribute can
 * sit at different positions in different sets, so a constant must only ever index its own set's
 * array. The class has no methods and no state besides these static final fields, so no call order
 * applies.
 */
package app.resources;

// Attribute sets are named after their first attribute and their size, where SYS<n> stands for
// attribute 0x01010000 + n and APP<n> for attribute 0x7f040000 + n. Each int constant is a position
// in one set, named after that set and the attribute found at that position.
public final class ResourceIds {

	/**
	 * These int fields are compile-time constants, so Java copies their values into every class
	 * that reads them. After a value changes, each such class must be recompiled, or it keeps the
	 * old position. Each value must equal the index of the named attribute in its set's array.
	 * Inserting or removing an entry in an array shifts every later position in that set, and each
	 * constant for those positions must move with it.
	 */
	public static final int ATTRS_SYS52_42_APP199 = 7;
	public static final int ATTRS_SYS544_3_APP953 = 1;
	public static final int ATTRS_SYS485_13_APP203 = 5;
	/**
	 * Trace: element 14 of ATTRS_APP1023_26 is 2130969613, which is 2130968576 + 1037, hence the
	 * name. Up to position 21 the attribute number is 1023 plus the position. The set skips
	 * APP1045 and APP1047, though, so APP1046 is at 22, not 23.
	 */
	public static final int ATTRS_APP1023_26_APP1037 = 14;
	/**
	 * ATTRS_SYS14_67 opens with seven SYS IDs at positions 0 to 6, so its first APP attribute,
	 * APP116, sits at 7. APP350 lands at 23 because element 23 is 2130968926, which is 2130968576
	 * + 350.
	 */
	public static final int ATTRS_SYS14_67_APP350 = 23;

	public static final int ATTRS_SYS52_42_APP200 = 8;
	public static final int ATTRS_SYS544_3_APP954 = 2;
	public static final int ATTRS_SYS485_13_APP204 = 6;
	public static final int ATTRS_APP1023_26_APP1038 = 15;
	public static final int ATTRS_SYS14_67_APP415 = 24;

	public static final int ATTRS_SYS52_42_APP204 = 9;
	/**
	 * APP909 (2130969485) appears in three sets at three positions: 7 here in ATTRS_SYS485_13, 36
	 * in ATTRS_SYS52_42 and 16 in ATTRS_SYS212_21. Reading ATTRS_SYS52_42 at 7 would return APP199
	 * instead, which is why each constant carries its set's name as well as the attribute's.
	 */
	public static final int ATTRS_SYS485_13_APP909 = 7;
	public static final int ATTRS_APP1023_26_APP1039 = 16;
	public static final int ATTRS_SYS14_67_APP416 = 25;

	public static final int ATTRS_SYS52_42_APP205 = 10;
	/**
	 * Position 0 holds the attribute a set is named after. ATTRS_SYS212_21[0] is 16842964, which
	 * is 0x01010000 (16842752) + 212.
	 */
	public static final int ATTRS_SYS212_21_SYS212 = 0;
	public static final int ATTRS_SYS485_13_APP1001 = 11;
	public static final int ATTRS_APP1023_26_APP1040 = 17;
	public static final int ATTRS_SYS14_67_APP417 = 26;

	/**
	 * ATTRS_APP67_12 holds only APP IDs, so its positions 0 to 11 follow array order directly. The
	 * last named one, APP1194 at 11, is the final element, 2130969770, which is 2130968576 + 1194.
	 */
	public static final int ATTRS_APP67_12_APP67 = 0;
	public static final int ATTRS_SYS52_42_APP207 = 11;
	public static final int ATTRS_SYS212_21_SYS439 = 1;
	public static final int ATTRS_SYS485_13_APP1002 = 12;
	/**
	 * ATTRS_APP94_1 holds the single ID 2130968670 (2130968576 + 94), so 0 is the only position
	 * that exists. Any larger index into it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_APP94_1_APP94 = 0;
	public static final int ATTRS_APP1023_26_APP1041 = 18;
	public static final int ATTRS_SYS14_67_APP418 = 27;

	public static final int ATTRS_APP67_12_APP77 = 1;
	public static final int ATTRS_SYS52_42_APP208 = 12;
	public static final int ATTRS_SYS212_21_SYS440 = 2;
	public static final int ATTRS_APP1023_26_APP1042 = 19;
	public static final int ATTRS_SYS14_67_APP419 = 28;

	public static final int ATTRS_APP67_12_APP78 = 2;
	public static final int ATTRS_SYS52_42_APP209 = 13;
	public static final int ATTRS_SYS212_21_SYS441 = 3;
	public static final int ATTRS_APP174_3_APP174 = 0;
	public static final int ATTRS_APP1023_26_APP1043 = 20;
	public static final int ATTRS_SYS14_67_APP420 = 29;

	public static final int ATTRS_APP67_12_APP80 = 3;
	public static final int ATTRS_SYS52_42_APP211 = 14;
	public static final int ATTRS_SYS212_21_SYS442 = 4;
	public static final int ATTRS_APP174_3_APP194 = 1;
	public static final int ATTRS_APP334_10_APP334 = 0;
	public static final int ATTRS_APP1023_26_APP1044 = 21;
	public static final int ATTRS_SYS14_67_APP424 = 30;

	public static final int ATTRS_APP67_12_APP81 = 4;
	public static final int ATTRS_SYS52_42_APP212 = 15;
	public static final int ATTRS_SYS212_21_SYS485 = 5;
	public static final int ATTRS_APP174_3_APP1191 = 2;
	public static final int ATTRS_APP334_10_APP335 = 1;
	public static final int ATTRS_APP1023_26_APP1046 = 22;
	public static final int ATTRS_SYS14_67_APP425 = 31;

	public static final int ATTRS_APP67_12_APP82 = 5;
	public static final int ATTRS_SYS52_42_APP213 = 16;
	public static final int ATTRS_SYS212_21_APP75 = 6;
	public static final int ATTRS_APP334_10_APP336 = 2;
	public static final int ATTRS_APP1023_26_APP1048 = 23;
	public static final int ATTRS_SYS14_67_APP426 = 32;

	public static final int ATTRS_APP67_12_APP530 = 6;
	public static final int ATTRS_SYS52_42_APP214 = 17;
	public static final int ATTRS_SYS212_21_APP76 = 7;
	public static final int ATTRS_APP334_10_APP337 = 3;
	public static final int ATTRS_APP1023_26_APP1049 = 24;
	public static final int ATTRS_SYS14_67_APP427 = 33;

	public static final int ATTRS_APP67_12_APP531 = 7;
	public static final int ATTRS_SYS52_42_APP215 = 18;
	public static final int ATTRS_SYS212_21_APP339 = 8;
	public static final int ATTRS_APP174_2_APP174 = 0;
	public static final int ATTRS_APP334_10_APP338 = 4;
	public static final int ATTRS_APP1023_26_APP1050 = 25;
	public static final int ATTRS_SYS14_67_APP428 = 34;

	public static final int ATTRS_APP67_12_APP746 = 8;
	public static final int ATTRS_SYS52_42_APP216 = 19;
	public static final int ATTRS_APP255_6_APP255 = 0;
	public static final int ATTRS_SYS212_21_APP410 = 9;
	/**
	 * ATTRS_APP174_2 is ATTRS_APP174_3 without its middle entry, 2130968770. APP1191 (2130969767)
	 * therefore moves from position 2 in the three-element set to position 1 here. The two
	 * constants name the same attribute but cannot stand in for each other.
	 */
	public static final int ATTRS_APP174_2_APP1191 = 1;
	/**
	 * ATTRS_APP334_10 runs 2130968910 to 2130968920 but leaves out 2130968915. From position 5 on,
	 * the attribute number is therefore 335 plus the position rather than 334: APP340 at 5 is
	 * 2130968916.
	 */
	public static final int ATTRS_APP334_10_APP340 = 5;
	public static final int ATTRS_SYS14_67_APP429 = 35;

	public static final int ATTRS_APP67_12_APP808 = 9;
	public static final int ATTRS_SYS52_42_APP217 = 20;
	/**
	 * ATTRS_APP255_6 has no constant for position 1, which holds 2130968986 (APP410), so the named
	 * positions jump from 0 to 2. APP443 at 2 is 2130969019, which is 2130968576 + 443.
	 */
	public static final int ATTRS_APP255_6_APP443 = 2;
	public static final int ATTRS_SYS212_21_APP533 = 10;
	public static final int ATTRS_APP334_10_APP341 = 6;
	/**
	 * ATTRS_SYS149_16 starts with twelve SYS IDs at positions 0 to 11, then four APP IDs. SYS149
	 * at 0 is 16842901, which is 16842752 + 149. SYS940 sits at 10 because element 10 is 16843692.
	 */
	public static final int ATTRS_SYS149_16_SYS149 = 0;
	public static final int ATTRS_SYS14_67_APP430 = 36;

	public static final int ATTRS_APP67_12_APP1193 = 10;
	public static final int ATTRS_SYS52_42_APP222 = 21;
	public static final int ATTRS_APP255_6_APP521 = 3;
	public static final int ATTRS_SYS212_21_APP535 = 11;
	/**
	 * ATTRS_APP934_2 holds the two IDs 2130969510 and 2130969514 at 0 and 1. The same pair sits at
	 * 37 and 38 of ATTRS_SYS52_42 and at 20 and 21 of ATTRS_SYS287_22.
	 */
	public static final int ATTRS_APP934_2_APP934 = 0;
	public static final int ATTRS_APP334_10_APP342 = 7;
	public static final int ATTRS_SYS149_16_SYS150 = 1;
	public static final int ATTRS_SYS14_67_APP434 = 37;

	public static final int ATTRS_APP67_12_APP1194 = 11;
	public static final int ATTRS_SYS52_42_APP223 = 22;
	public static final int ATTRS_APP255_6_APP948 = 4;
	public static final int ATTRS_SYS212_21_APP536 = 12;
	public static final int ATTRS_APP934_2_APP938 = 1;
	public static final int ATTRS_APP334_10_APP343 = 8;
	public static final int ATTRS_SYS149_16_SYS151 = 2;
	public static final int ATTRS_SYS14_67_APP516 = 38;

	public static final int ATTRS_SYS52_42_APP224 = 23;
	public static final int ATTRS_APP255_6_APP952 = 5;
	public static final int ATTRS_SYS212_21_APP537 = 13;
	public static final int ATTRS_APP334_10_APP344 = 9;
	public static final int ATTRS_SYS149_16_SYS152 = 3;
	public static final int ATTRS_SYS14_67_APP517 = 39;

	public static final int ATTRS_SYS52_42_APP226 = 24;
	public static final int ATTRS_SYS212_21_APP539 = 14;
	/**
	 * ATTRS_SYS1206_3 and ATTRS_SYS52_3_TO_APP678 differ only in their first ID (16843958 versus
	 * 16842804). SYS1407 and APP678 therefore have the same positions, 1 and 2, in both sets, and
	 * only position 0 names a different attribute.
	 */
	public static final int ATTRS_SYS1206_3_SYS1206 = 0;
	public static final int ATTRS_SYS149_16_SYS154 = 4;
	public static final int ATTRS_SYS14_67_APP518 = 40;

	public static final int ATTRS_SYS52_42_APP245 = 25;
	public static final int ATTRS_APP87_2_APP87 = 0;
	public static final int ATTRS_SYS212_21_APP540 = 15;
	public static final int ATTRS_SYS1206_3_SYS1407 = 1;
	public static final int ATTRS_SYS149_16_SYS155 = 5;
	public static final int ATTRS_SYS14_67_APP519 = 41;

	public static final int ATTRS_SYS52_42_APP246 = 26;
	public static final int ATTRS_APP87_2_APP88 = 1;
	public static final int ATTRS_SYS212_21_APP909 = 16;
	public static final int ATTRS_SYS1206_3_APP678 = 2;
	public static final int ATTRS_SYS149_16_SYS353 = 6;
	public static final int ATTRS_SYS14_67_APP524 = 42;

	public static final int ATTRS_SYS287_22_SYS287 = 0;
	public static final int ATTRS_SYS52_42_APP247 = 27;
	public static final int ATTRS_SYS212_21_APP1001 = 19;
	public static final int ATTRS_SYS149_16_SYS354 = 7;
	public static final int ATTRS_SYS14_67_APP525 = 43;

	public static final int ATTRS_SYS287_22_SYS288 = 1;
	public static final int ATTRS_SYS52_42_APP248 = 28;
	public static final int ATTRS_SYS212_21_APP1002 = 20;
	/**
	 * A name with _TO_ also gives a set's last attribute, which tells apart sets with the same
	 * first attribute and size. ATTRS_SYS52_3_TO_APP678 ends with 2130969254, which is 2130968576
	 * + 678, while ATTRS_SYS52_3_TO_APP422 ends with 2130968998, which is 2130968576 + 422.
	 */
	public static final int ATTRS_SYS52_3_TO_APP678_SYS52 = 0;
	public static final int ATTRS_SYS287_8_SYS287 = 0;
	public static final int ATTRS_SYS149_16_SYS355 = 8;
	public static final int ATTRS_SYS14_67_APP526 = 44;

	public static final int ATTRS_SYS287_22_SYS1088 = 2;
	public static final int ATTRS_SYS52_42_APP249 = 29;
	/**
	 * ATTRS_APP87_1 is just the first entry of ATTRS_APP87_2. APP87 is at 0 in both, and APP88
	 * (2130968664) exists only in the two-element set, at 1.
	 */
	public static final int ATTRS_APP87_1_APP87 = 0;
	public static final int ATTRS_SYS52_3_TO_APP678_SYS1407 = 1;
	public static final int ATTRS_SYS287_8_APP35 = 1;
	public static final int ATTRS_SYS149_16_SYS356 = 9;
	public static final int ATTRS_SYS14_67_APP527 = 45;

	public static final int ATTRS_SYS287_22_APP75 = 3;
	public static final int ATTRS_SYS52_42_APP250 = 30;
	public static final int ATTRS_APP197_3_APP197 = 0;
	public static final int ATTRS_SYS52_3_TO_APP678_APP678 = 2;
	public static final int ATTRS_SYS287_8_APP51 = 2;
	public static final int ATTRS_SYS149_16_SYS940 = 10;
	public static final int ATTRS_SYS14_67_APP831 = 46;

	public static final int ATTRS_SYS287_22_APP89 = 4;
	public static final int ATTRS_SYS52_42_APP251 = 31;
	public static final int ATTRS_APP584_2_APP584 = 0;
	public static final int ATTRS_APP197_3_APP929 = 1;
	public static final int ATTRS_SYS287_8_APP72 = 3;
	public static final int ATTRS_SYS149_16_APP494 = 12;
	public static final int ATTRS_SYS14_67_APP832 = 47;

	public static final int ATTRS_SYS287_22_APP90 = 5;
	public static final int ATTRS_SYS52_42_APP423 = 32;
	public static final int ATTRS_APP584_2_APP679 = 1;
	public static final int ATTRS_APP197_3_APP957 = 2;
	public static final int ATTRS_SYS287_8_APP75 = 4;
	public static final int ATTRS_SYS149_16_APP1055 = 14;
	public static final int ATTRS_SYS14_67_APP833 = 48;

	public static final int ATTRS_SYS287_22_APP91 = 6;
	public static final int ATTRS_SYS52_42_APP521 = 33;
	public static final int ATTRS_APP699_5_APP699 = 0;
	public static final int ATTRS_SYS287_8_APP76 = 5;
	public static final int ATTRS_SYS14_67_APP834 = 49;

	public static final int ATTRS_SYS287_22_APP92 = 7;
	public static final int ATTRS_SYS52_42_APP534 = 34;
	/**
	 * No constant names position 0 of ATTRS_SYS525_10, which holds 16843277 (SYS525), so the named
	 * positions here start at 1. APP364 at 1 is 2130968940, which is 2130968576 + 364.
	 */
	public static final int ATTRS_SYS525_10_APP364 = 1;
	public static final int ATTRS_APP699_5_APP701 = 1;
	public static final int ATTRS_SYS287_8_APP410 = 6;
	public static final int ATTRS_APP1105_1_APP1105 = 0;
	public static final int ATTRS_SYS14_67_APP835 = 50;

	public static final int ATTRS_SYS287_22_APP93 = 8;
	public static final int ATTRS_SYS52_42_APP538 = 35;
	public static final int ATTRS_SYS525_10_APP365 = 2;
	public static final int ATTRS_APP699_5_APP801 = 2;
	public static final int ATTRS_SYS287_8_APP744 = 7;
	public static final int ATTRS_SYS14_67_APP862 = 51;

	public static final int ATTRS_SYS287_22_APP95 = 9;
	public static final int ATTRS_SYS52_42_APP909 = 36;
	/**
	 * All three IDs of ATTRS_SYS265_3 have constants. 16843017, 16843264 and 2130969082 give
	 * SYS265, SYS512 and APP506 at positions 0, 1 and 2.
	 */
	public static final int ATTRS_SYS265_3_SYS265 = 0;
	public static final int ATTRS_SYS525_10_APP366 = 3;
	public static final int ATTRS_APP699_5_APP1010 = 3;
	/**
	 * SYS14 at position 0 is 16842766, and SYS154 at 1 is 16842906. The positions follow array
	 * order, not the attribute numbers, which is why SYS154 is at 1 rather than anywhere near 154.
	 */
	public static final int ATTRS_SYS14_67_SYS14 = 0;
	public static final int ATTRS_SYS14_67_APP863 = 52;

	public static final int ATTRS_SYS287_22_APP96 = 10;
	public static final int ATTRS_SYS52_42_APP934 = 37;
	public static final int ATTRS_SYS265_3_SYS512 = 1;
	public static final int ATTRS_SYS525_10_APP367 = 4;
	public static final int ATTRS_APP699_5_APP1144 = 4;
	public static final int ATTRS_SYS14_67_SYS154 = 1;
	public static final int ATTRS_SYS14_67_APP864 = 53;

	public static final int ATTRS_SYS287_22_APP97 = 11;
	/**
	 * Position 38 of ATTRS_SYS52_42, 2130969514, has no constant, so the named positions jump from
	 * 37 to 39. APP948 at 39 is 2130969524, which is 2130968576 + 948.
	 */
	public static final int ATTRS_SYS52_42_APP948 = 39;
	public static final int ATTRS_SYS265_3_APP506 = 2;
	/**
	 * Position 5 of ATTRS_SYS525_10, 2130969383, has no constant, so the named positions go from 4
	 * straight to 6. APP895 at 6 is 2130969471, which is 2130968576 + 895.
	 */
	public static final int ATTRS_SYS525_10_APP895 = 6;
	public static final int ATTRS_SYS14_67_SYS287 = 2;
	public static final int ATTRS_SYS14_67_APP872 = 54;

	public static final int ATTRS_SYS287_22_APP509 = 12;
	public static final int ATTRS_SYS52_42_APP1100 = 40;
	public static final int ATTRS_SYS525_10_APP1223 = 7;
	public static final int ATTRS_SYS14_67_SYS319 = 3;
	public static final int ATTRS_SYS14_67_APP873 = 55;

	public static final int ATTRS_SYS287_22_APP703 = 13;
	public static final int ATTRS_SYS52_42_APP1115 = 41;
	public static final int ATTRS_SYS525_10_APP1224 = 8;
	public static final int ATTRS_SYS14_67_SYS336 = 4;
	public static final int ATTRS_SYS14_67_APP874 = 56;

	public static final int ATTRS_SYS287_22_APP704 = 14;
	public static final int ATTRS_SYS525_10_APP1225 = 9;
	public static final int ATTRS_SYS14_67_SYS343 = 5;
	/**
	 * Positions 57 and 58 of ATTRS_SYS14_67, 2130969510 and 2130969514, have no constants, so the
	 * named positions jump from 56 to 59. APP986 at 59 is 2130969562, which is 2130968576 + 986.
	 */
	public static final int ATTRS_SYS14_67_APP986 = 59;

	public static final int ATTRS_SYS287_22_APP705 = 15;
	public static final int ATTRS_APP198_7_APP198 = 0;
	public static final int ATTRS_SYS14_67_SYS346 = 6;
	public static final int ATTRS_SYS14_67_APP987 = 60;

	public static final int ATTRS_SYS287_22_APP821 = 16;
	public static final int ATTRS_APP198_7_APP218 = 1;
	/**
	 * The four IDs 16843191 to 16843194 open ATTRS_SYS439_10 at positions 0 to 3, but sit at 1 to
	 * 4 in ATTRS_SYS212_21. That is why SYS439 has the constant 0 here and 1 in that set.
	 */
	public static final int ATTRS_SYS439_10_SYS439 = 0;
	public static final int ATTRS_SYS14_67_APP116 = 7;
	public static final int ATTRS_SYS14_67_APP988 = 61;

	/**
	 * ATTRS_SYS212_8 and ATTRS_SYS212_21 both begin with 16842964, and only the size in the name
	 * tells their constants apart. After position 0 their layouts differ: APP410 (2130968986) is
	 * at 3 in the eight-entry set but at 9 in the 21-entry set.
	 */
	public static final int ATTRS_SYS212_8_SYS212 = 0;
	public static final int ATTRS_SYS287_22_APP823 = 17;
	public static final int ATTRS_APP198_7_APP219 = 2;
	public static final int ATTRS_SYS439_10_SYS440 = 1;
	public static final int ATTRS_SYS14_67_APP117 = 8;
	public static final int ATTRS_SYS14_67_APP989 = 62;

	public static final int ATTRS_SYS212_8_SYS1167 = 1;
	public static final int ATTRS_SYS287_22_APP824 = 18;
	public static final int ATTRS_APP198_7_APP220 = 3;
	public static final int ATTRS_SYS439_10_SYS441 = 2;
	public static final int ATTRS_APP1023_26_APP1023 = 0;
	public static final int ATTRS_SYS14_67_APP118 = 9;
	public static final int ATTRS_SYS14_67_APP990 = 63;

	public static final int ATTRS_SYS212_8_SYS1344 = 2;
	public static final int ATTRS_SYS287_22_APP827 = 19;
	public static final int ATTRS_APP198_7_APP929 = 4;
	public static final int ATTRS_SYS439_10_SYS442 = 3;
	public static final int ATTRS_APP1023_26_APP1024 = 1;
	public static final int ATTRS_SYS14_67_APP119 = 10;
	public static final int ATTRS_SYS14_67_APP1014 = 64;

	public static final int ATTRS_SYS212_8_APP410 = 3;
	public static final int ATTRS_SYS287_22_APP934 = 20;
	public static final int ATTRS_APP198_7_APP956 = 5;
	public static final int ATTRS_SYS439_10_APP565 = 4;
	public static final int ATTRS_APP1023_26_APP1025 = 2;
	public static final int ATTRS_SYS14_67_APP120 = 11;
	public static final int ATTRS_SYS14_67_APP1015 = 65;

	public static final int ATTRS_SYS212_8_APP433 = 4;
	public static final int ATTRS_APP198_7_APP957 = 6;
	public static final int ATTRS_SYS439_10_APP577 = 5;
	public static final int ATTRS_APP1023_26_APP1026 = 3;
	public static final int ATTRS_SYS14_67_APP121 = 12;
	public static final int ATTRS_SYS14_67_APP1016 = 66;

	public static final int ATTRS_SYS212_8_APP675 = 5;
	public static final int ATTRS_SYS439_10_APP578 = 6;
	public static final int ATTRS_APP1023_26_APP1027 = 4;
	public static final int ATTRS_SYS14_67_APP122 = 13;

	public static final int ATTRS_SYS212_8_APP676 = 6;
	public static final int ATTRS_SYS319_13_APP177 = 3;
	public static final int ATTRS_SYS439_10_APP585 = 7;
	public static final int ATTRS_APP1023_26_APP1028 = 5;
	public static final int ATTRS_SYS14_67_APP123 = 14;
	public static final int ATTRS_SYS52_3_TO_APP422_SYS52 = 0;

	public static final int ATTRS_SYS212_8_APP998 = 7;
	public static final int ATTRS_APP241_2_APP241 = 0;
	public static final int ATTRS_SYS439_10_APP586 = 8;
	public static final int ATTRS_APP1023_26_APP1029 = 6;
	public static final int ATTRS_SYS14_67_APP124 = 15;
	/**
	 * In ATTRS_SYS52_3_TO_APP422 the two APP IDs are 2130968997 and 2130968998, so APP421 sits at
	 * 1 and APP422 at 2. The set with the same first ID that ends in APP678 has SYS1407 and APP678
	 * at those positions instead.
	 */
	public static final int ATTRS_SYS52_3_TO_APP422_APP421 = 1;

	/**
	 * SYS52, 16842804, opens ATTRS_SYS52_42. It also opens ATTRS_SYS52_7, ATTRS_SYS52_8,
	 * ATTRS_SYS52_21 and both SYS52_3 sets. In each of these its position is 0.
	 */
	public static final int ATTRS_SYS52_42_SYS52 = 0;
	public static final int ATTRS_APP241_2_APP244 = 1;
	public static final int ATTRS_SYS439_10_APP590 = 9;
	public static final int ATTRS_APP1023_26_APP1030 = 7;
	public static final int ATTRS_SYS14_67_APP125 = 16;
	public static final int ATTRS_SYS52_3_TO_APP422_APP422 = 2;

	public static final int ATTRS_SYS52_42_SYS149 = 1;
	public static final int ATTRS_APP1023_26_APP1031 = 8;
	public static final int ATTRS_SYS14_67_APP126 = 17;

	public static final int ATTRS_APP670_3_APP670 = 0;
	public static final int ATTRS_SYS52_42_SYS152 = 2;
	public static final int ATTRS_APP242_3_APP242 = 0;
	/**
	 * ATTRS_SYS485_13 has one SYS ID, 16843237, at 0, followed by twelve APP IDs. APP179 at 1 is
	 * 2130968755, which is 2130968576 + 179.
	 */
	public static final int ATTRS_SYS485_13_SYS485 = 0;
	public static final int ATTRS_APP1023_26_APP1032 = 9;
	public static final int ATTRS_SYS14_67_APP345 = 18;

	public static final int ATTRS_APP670_3_APP671 = 1;
	public static final int ATTRS_SYS52_42_SYS171 = 3;
	public static final int ATTRS_APP242_3_APP734 = 1;
	public static final int ATTRS_SYS485_13_APP179 = 1;
	public static final int ATTRS_APP1023_26_APP1033 = 10;
	public static final int ATTRS_SYS14_67_APP346 = 19;

	public static final int ATTRS_APP670_3_APP672 = 2;
	public static final int ATTRS_SYS52_42_SYS287 = 4;
	public static final int ATTRS_APP242_3_APP932 = 2;
	public static final int ATTRS_SYS485_13_APP199 = 2;
	public static final int ATTRS_APP1023_26_APP1034 = 11;
	public static final int ATTRS_SYS14_67_APP347 = 20;

	public static final int ATTRS_SYS52_42_SYS335 = 5;
	public static final int ATTRS_SYS485_13_APP201 = 3;
	public static final int ATTRS_APP734_1_APP734 = 0;
	public static final int ATTRS_APP1023_26_APP1035 = 12;
	public static final int ATTRS_SYS14_67_APP348 = 21;

	public static final int ATTRS_SYS52_42_SYS485 = 6;
	/**
	 * ATTRS_SYS544_3 is {16843296, 2130969529, 2130969530}. That gives SYS544 (16842752 + 544) at
	 * 0, then APP953 and APP954 at 1 and 2.
	 */
	public static final int ATTRS_SYS544_3_SYS544 = 0;
	public static final int ATTRS_SYS485_13_APP202 = 4;
	public static final int ATTRS_APP1023_26_APP1036 = 13;
	public static final int ATTRS_SYS14_67_APP349 = 22;

	/**
	 * Each element is a full attribute ID, and subtracting the base gives back the number used in
	 * names. Here 2130968642 - 2130968576 = 66, the APP66 that opens this 29-entry set. The
	 * entries are in ascending order. The final modifier fixes only the reference, so a write to
	 * an element would change the table for every reader.
	 */
	public static final int[] ATTRS_APP66_29 = { 2130968642, 2130968649, 2130968650, 2130968893, 2130968894,
			2130968895, 2130968896, 2130968897, 2130968898, 2130968936, 2130968953, 2130968954, 2130968986,
			2130969091, 2130969098, 2130969104, 2130969105, 2130969109, 2130969128, 2130969149, 2130969274,
			2130969378, 2130969445, 2130969456, 2130969457, 2130969585, 2130969589, 2130969719, 2130969732 };

	/**
	 * A one-element set: 16842931 - 16842752 = 179, hence SYS179_1. ATTRS_SYS179_4, ATTRS_SYS179_7
	 * and ATTRS_SYS179_35 open with the same ID.
	 */
	public static final int[] ATTRS_SYS179_1 = { 16842931 };

	public static final int[] ATTRS_SYS319_1 = { 16843071 };

	/**
	 * An empty set of length 0. No position is valid in it, and any index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_NONE = {};

	/**
	 * Same first attribute as ATTRS_APP66_29, told apart by size. Both open with 2130968642 and
	 * 2130968649 and end with 2130969732. This set also holds 2130968828 (APP252), which the
	 * 29-entry set lacks.
	 */
	public static final int[] ATTRS_APP66_6 = { 2130968642, 2130968649, 2130968828, 2130969091, 2130969589,
			2130969732 };

	public static final int[] ATTRS_APP432_2 = { 2130969008, 2130969134 };

	public static final int[] ATTRS_SYS242_8 = { 16842994, 2130968745, 2130968746, 2130969262, 2130969263,
			2130969373, 2130969527, 2130969531 };

	public static final int[] ATTRS_SYS284_6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

	/**
	 * ATTRS_SYS208_2_TO_SYS409 and ATTRS_SYS208_2_TO_APP314 share their first ID, 16842960, and
	 * their size of 2. Their second IDs, 16843161 (16842752 + 409) and 2130968890 (2130968576 +
	 * 314), supply the differing suffixes.
	 */
	public static final int[] ATTRS_SYS208_2_TO_SYS409 = { 16842960, 16843161 };

	/**
	 * ATTRS_SYS409_4 starts with 16843161. The same ID closes ATTRS_SYS208_2_TO_SYS409 and is the
	 * only entry of ATTRS_SYS409_1.
	 */
	public static final int[] ATTRS_SYS409_4 = { 16843161, 16843849, 16843850, 16843851 };

	public static final int[] ATTRS_SYS212_8 = { 16842964, 16843919, 16844096, 2130968986, 2130969009, 2130969251,
			2130969252, 2130969574 };

	public static final int[] ATTRS_APP992_4 = { 2130969568, 2130969569, 2130969571, 2130969572 };

	public static final int[] ATTRS_APP670_3 = { 2130969246, 2130969247, 2130969248 };

	public static final int[] ATTRS_SYS281_4 = { 16843033, 2130969559, 2130969717, 2130969718 };

	public static final int[] ATTRS_SYS322_4 = { 16843074, 2130969713, 2130969714, 2130969715 };

	public static final int[] ATTRS_SYS52_7 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
			16843667 };

	public static final int[] ATTRS_SYS52_21 = { 16842804, 2130968636, 2130968637, 2130968638, 2130968639,
			2130968640, 2130968967, 2130968968, 2130968969, 2130968970, 2130968972, 2130968973, 2130968974,
			2130968975, 2130969039, 2130969070, 2130969079, 2130969175, 2130969254, 2130969631, 2130969686 };

	public static final int[] ATTRS_SYS87_125 = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582,
			2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
			2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
			2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968613,
			2130968614, 2130968615, 2130968616, 2130968617, 2130968635, 2130968686, 2130968738, 2130968739, 2130968740,
			2130968741, 2130968742, 2130968748, 2130968749, 2130968772, 2130968782, 2130968841, 2130968842, 2130968843,
			2130968845, 2130968846, 2130968847, 2130968848, 2130968866, 2130968868, 2130968880, 2130968908, 2130968950,
			2130968951, 2130968952, 2130968956, 2130968961, 2130968979, 2130968980, 2130968983, 2130968984, 2130968985,
			2130969104, 2130969122, 2130969258, 2130969259, 2130969260, 2130969261, 2130969264, 2130969265, 2130969266,
			2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969404, 2130969405, 2130969406,
			2130969444, 2130969446, 2130969464, 2130969472, 2130969473, 2130969474, 2130969501, 2130969502, 2130969503,
			2130969504, 2130969550, 2130969551, 2130969597, 2130969654, 2130969656, 2130969657, 2130969658, 2130969660,
			2130969661, 2130969662, 2130969663, 2130969674, 2130969675, 2130969735, 2130969736, 2130969738, 2130969739,
			2130969771, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792,
			2130969793, 2130969794 };

	public static final int[] ATTRS_APP67_12 = { 2130968643, 2130968653, 2130968654, 2130968656, 2130968657,
			2130968658, 2130969106, 2130969107, 2130969322, 2130969384, 2130969769, 2130969770 };

	public static final int[] ATTRS_SYS313_9 = { 16843065, 2130969096, 2130969129, 2130969333, 2130969520,
			2130969522, 2130969747, 2130969750, 2130969752 };

	public static final int[] ATTRS_APP75_12 = { 2130968651, 2130968986, 2130969027, 2130969028, 2130969029,
			2130969030, 2130969031, 2130969099, 2130969377, 2130969397, 2130969399, 2130969400 };

	public static final int[] ATTRS_SYS320_2 = { 16843072, 2130969143 };

	/**
	 * ATTRS_SYS287_22 and ATTRS_SYS287_8 both open with 16843039. APP75 (2130968651) is at 3 in
	 * the 22-entry set but at 4 in the eight-entry set, matching the constants
	 * ATTRS_SYS287_22_APP75 and ATTRS_SYS287_8_APP75.
	 */
	public static final int[] ATTRS_SYS287_22 = { 16843039, 16843040, 16843840, 2130968651, 2130968665, 2130968666,
			2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969085, 2130969279, 2130969280,
			2130969281, 2130969397, 2130969399, 2130969400, 2130969403, 2130969510, 2130969514 };

	public static final int[] ATTRS_APP42_1 = { 2130968618 };

	public static final int[] ATTRS_SYS319_13 = { 16843071, 16843072, 2130968752, 2130968753, 2130968754,
			2130968756, 2130968757, 2130968758, 2130968899, 2130968900, 2130968902, 2130968903, 2130968905 };

	/**
	 * The positions in this set split into SYS IDs at 0 to 6 and APP IDs from 7 on. For example,
	 * SYS485 at 6 is 16843237 (16842752 + 485), and APP199 at 7 is 2130968775.
	 */
	public static final int[] ATTRS_SYS52_42 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
			16843237, 2130968775, 2130968776, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785, 2130968787,
			2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968798, 2130968799, 2130968800,
			2130968802, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968999,
			2130969097, 2130969110, 2130969114, 2130969485, 2130969510, 2130969514, 2130969524, 2130969676,
			2130969691 };

	public static final int[] ATTRS_APP198_7 = { 2130968774, 2130968794, 2130968795, 2130968796, 2130969505,
			2130969532, 2130969533 };

	public static final int[] ATTRS_APP554_3 = { 2130969130, 2130969132, 2130969133 };

	public static final int[] ATTRS_APP241_2 = { 2130968817, 2130968820 };

	public static final int[] ATTRS_APP242_3 = { 2130968818, 2130969310, 2130969508 };

	public static final int[] ATTRS_APP256_23 = { 2130968832, 2130968833, 2130968834, 2130968906, 2130969011,
			2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969026,
			2130969081, 2130969325, 2130969496, 2130969498, 2130969575, 2130969719, 2130969721, 2130969722,
			2130969729, 2130969734 };

	public static final int[] ATTRS_APP608_2 = { 2130969184, 2130969185 };

	public static final int[] ATTRS_SYS421_5 = { 16843173, 16843551, 16844359, 2130968619, 2130969171 };

	public static final int[] ATTRS_SYS263_4 = { 16843015, 2130968743, 2130968750, 2130968751 };

	/**
	 * Six sets open with 16842948 (SYS196), with sizes 124, 122, 115, 76, 12 and 1. Their contents
	 * overlap heavily, but not position for position. ATTRS_SYS196_122 has 16843189 and 16843190
	 * at 13 and 14, where this set has 16843551 and 16843552.
	 */
	public static final int[] ATTRS_SYS196_124 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
			16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
			16843840, 2130968625, 2130968626, 2130968660, 2130968661, 2130968662, 2130968771, 2130968888, 2130968889,
			2130968965, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
			2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969066, 2130969067,
			2130969068, 2130969087, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
			2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
			2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
			2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
			2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
			2130969229, 2130969230, 2130969231, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
			2130969239, 2130969240, 2130969241, 2130969244, 2130969249, 2130969367, 2130969368, 2130969412, 2130969437,
			2130969442, 2130969458, 2130969459, 2130969460, 2130969755, 2130969757, 2130969759, 2130969776 };

	public static final int[] ATTRS_SYS196_115 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
			16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
			16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968660,
			2130968661, 2130968662, 2130968771, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968885,
			2130968888, 2130968889, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
			2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969066,
			2130969067, 2130969068, 2130969087, 2130969178, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
			2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
			2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
			2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
			2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
			2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969233, 2130969234, 2130969235, 2130969236,
			2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969244, 2130969245, 2130969249 };

	public static final int[] ATTRS_APP315_2 = { 2130968891, 2130969441 };

	public static final int[] ATTRS_SYS196_122 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
			16843702, 16843770, 16843840, 2130968625, 2130968626, 2130968660, 2130968661, 2130968662, 2130968771,
			2130968884, 2130968888, 2130968889, 2130968949, 2130968965, 2130969050, 2130969051, 2130969052, 2130969053,
			2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
			2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969087, 2130969186, 2130969187, 2130969188,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
			2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969205, 2130969206, 2130969207,
			2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
			2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
			2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969233, 2130969234, 2130969235, 2130969236,
			2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969244, 2130969249, 2130969367, 2130969368,
			2130969412, 2130969437, 2130969442, 2130969460, 2130969757, 2130969759 };

	public static final int[] ATTRS_APP594_2 = { 2130969170, 2130969573 };

	public static final int[] ATTRS_SYS179_7 = { 16842931, 2130969181, 2130969182, 2130969183, 2130969232,
			2130969242, 2130969243 };

	public static final int[] ATTRS_APP57_11 = { 2130968633, 2130968930, 2130968931, 2130968932, 2130968933,
			2130968934, 2130968935, 2130968937, 2130968938, 2130968939, 2130969331 };

	public static final int[] ATTRS_APP55_8 = { 2130968631, 2130968632, 2130968659, 2130968840, 2130968971,
			2130969084, 2130969549, 2130969698 };

	public static final int[] ATTRS_APP410_1 = { 2130968986 };

	public static final int[] ATTRS_APP255_6 = { 2130968831, 2130968986, 2130969019, 2130969097, 2130969524,
			2130969528 };

	public static final int[] ATTRS_APP87_2 = { 2130968663, 2130968664 };

	/**
	 * Four sets open with 16842766 (SYS14), with sizes 6, 17, 22 and 67. Only the 67-entry set has
	 * position constants in this class.
	 */
	public static final int[] ATTRS_SYS14_17 = { 16842766, 2130968651, 2130968652, 2130968685, 2130968986,
			2130968999, 2130969032, 2130969033, 2130969097, 2130969108, 2130969324, 2130969452, 2130969485,
			2130969510, 2130969514, 2130969524, 2130969766 };

	public static final int[] ATTRS_APP87_1 = { 2130968663 };

	public static final int[] ATTRS_APP584_2 = { 2130969160, 2130969255 };

	public static final int[] ATTRS_APP495_7 = { 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
			2130969076, 2130969077 };

	public static final int[] ATTRS_SYS1330_10 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969069,
			2130969078, 2130969079, 2130969080, 2130969764 };

	public static final int[] ATTRS_SYS265_3 = { 16843017, 16843264, 2130969082 };

	public static final int[] ATTRS_SYS3_3 = { 16842755, 16842960, 16842961 };

	public static final int[] ATTRS_SYS3_2 = { 16842755, 16842961 };

	public static final int[] ATTRS_SYS413_12 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

	public static final int[] ATTRS_SYS421_2 = { 16843173, 16844052 };

	public static final int[] ATTRS_APP48_14 = { 2130968624, 2130968682, 2130968703, 2130968907, 2130968927,
			2130969123, 2130969124, 2130969125, 2130969126, 2130969395, 2130969488, 2130969489, 2130969490,
			2130969778 };

	public static final int[] ATTRS_APP703_7 = { 2130969279, 2130969280, 2130969281, 2130969397, 2130969399,
			2130969400, 2130969403 };

	public static final int[] ATTRS_SYS799_19 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968929, 2130969083, 2130969367,
			2130969369, 2130969755, 2130969757, 2130969759 };

	/**
	 * This set and ATTRS_SYS799_21_TO_APP1207 share their first 16 IDs. From there this one runs
	 * 2130969780 to 2130969784, while the other runs 2130969779 to 2130969783. As a result,
	 * 2130969780 (APP1204) is at 16 here but at 17 there.
	 */
	public static final int[] ATTRS_SYS799_21_TO_APP1208 = { 16843551, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130968929, 2130969083, 2130969367, 2130969369,
			2130969757, 2130969759, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784 };

	public static final int[] ATTRS_APP353_12 = { 2130968929, 2130968965, 2130969083, 2130969168, 2130969369,
			2130969412, 2130969414, 2130969415, 2130969416, 2130969417, 2130969534, 2130969757 };

	public static final int[] ATTRS_SYS799_21_TO_APP1207 = { 16843551, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130968929, 2130969083, 2130969367, 2130969369,
			2130969757, 2130969759, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783 };

	public static final int[] ATTRS_APP507_13 = { 2130969083, 2130969369, 2130969370, 2130969371, 2130969387,
			2130969389, 2130969390, 2130969761, 2130969762, 2130969763, 2130969773, 2130969774, 2130969775 };

	public static final int[] ATTRS_SYS196_76 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
			16843002, 16843701, 16843702, 2130968660, 2130968661, 2130968662, 2130968771, 2130968888, 2130968889,
			2130969087, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
			2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
			2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
			2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969221,
			2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
			2130969231, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
			2130969241, 2130969244, 2130969249, 2130969323, 2130969327, 2130969332, 2130969336 };

	public static final int[] ATTRS_SYS175_9 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968954,
			2130968959, 2130969328, 2130969523 };

	public static final int[] ATTRS_SYS179_4 = { 16842931, 16842996, 16842997, 16843137 };

	public static final int[] ATTRS_APP551_2 = { 2130969127, 2130969131 };

	public static final int[] ATTRS_SYS684_2 = { 16843436, 16843437 };

	public static final int[] ATTRS_APP68_4 = { 2130968644, 2130968645, 2130968646, 2130968647 };

	public static final int[] ATTRS_APP706_6 = { 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
			2130969287 };

	public static final int[] ATTRS_SYS544_3 = { 16843296, 2130969529, 2130969530 };

	public static final int[] ATTRS_SYS212_21 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
			2130968651, 2130968652, 2130968915, 2130968986, 2130969109, 2130969111, 2130969112, 2130969113,
			2130969115, 2130969116, 2130969485, 2130969510, 2130969514, 2130969577, 2130969578 };

	public static final int[] ATTRS_APP197_3 = { 2130968773, 2130969505, 2130969533 };

	public static final int[] ATTRS_SYS525_10 = { 16843277, 2130968940, 2130968941, 2130968942, 2130968943,
			2130969383, 2130969471, 2130969799, 2130969800, 2130969801 };

	public static final int[] ATTRS_SYS439_10 = { 16843191, 16843192, 16843193, 16843194, 2130969141, 2130969153,
			2130969154, 2130969161, 2130969162, 2130969166 };

	public static final int[] ATTRS_SYS485_13 = { 16843237, 2130968755, 2130968775, 2130968777, 2130968778,
			2130968779, 2130968780, 2130969485, 2130969510, 2130969514, 2130969570, 2130969577, 2130969578 };

	public static final int[] ATTRS_APP174_3 = { 2130968750, 2130968770, 2130969767 };

	public static final int[] ATTRS_APP379_5 = { 2130968955, 2130968957, 2130968958, 2130968960, 2130969176 };

	public static final int[] ATTRS_APP174_2 = { 2130968750, 2130969767 };

	public static final int[] ATTRS_APP934_2 = { 2130969510, 2130969514 };

	public static final int[] ATTRS_SYS1206_3 = { 16843958, 16844159, 2130969254 };

	public static final int[] ATTRS_SYS52_3_TO_APP678 = { 16842804, 16844159, 2130969254 };

	public static final int[] ATTRS_APP243_2 = { 2130968819, 2130969169 };

	public static final int[] ATTRS_APP699_5 = { 2130969275, 2130969277, 2130969377, 2130969586, 2130969720 };

	public static final int[] ATTRS_SYS14_6 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

	public static final int[] ATTRS_SYS2_23 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
			16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612,
			2130968623, 2130968892, 2130969115, 2130969116, 2130969385, 2130969521, 2130969741 };

	public static final int[] ATTRS_SYS174_9 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
			16843057, 2130969451, 2130969579 };

	public static final int[] ATTRS_APP762_6 = { 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
			2130969343 };

	public static final int[] ATTRS_APP49_10 = { 2130968625, 2130968626, 2130968965, 2130969366, 2130969368,
			2130969412, 2130969458, 2130969459, 2130969460, 2130969757 };

	public static final int[] ATTRS_APP812_2 = { 2130969388, 2130969391 };

	public static final int[] ATTRS_APP53_6 = { 2130968629, 2130968928, 2130969178, 2130969344, 2130969367,
			2130969525 };

	public static final int[] ATTRS_APP368_2 = { 2130968944, 2130969179 };

	public static final int[] ATTRS_APP1052_3 = { 2130969628, 2130969629, 2130969630 };

	public static final int[] ATTRS_SYS341_5 = { 16843093, 16843097, 16843173, 2130969278, 2130969510 };

	public static final int[] ATTRS_APP75_14 = { 2130968651, 2130968986, 2130969139, 2130969140, 2130969145,
			2130969146, 2130969150, 2130969151, 2130969152, 2130969164, 2130969165, 2130969166, 2130969174,
			2130969329 };

	public static final int[] ATTRS_APP514_5 = { 2130969090, 2130969148, 2130969330, 2130969397, 2130969403 };

	public static final int[] ATTRS_SYS179_35 = { 16842931, 16842964, 16842973, 16843039, 2130968688, 2130968957,
			2130968958, 2130968977, 2130968986, 2130969090, 2130969140, 2130969142, 2130969144, 2130969145,
			2130969146, 2130969147, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
			2130969158, 2130969159, 2130969163, 2130969166, 2130969167, 2130969329, 2130969510, 2130969514,
			2130969580, 2130969581, 2130969582, 2130969583, 2130969742 };

	public static final int[] ATTRS_APP240_2 = { 2130968816, 2130969627 };

	public static final int[] ATTRS_APP58_19 = { 2130968634, 2130968962, 2130968963, 2130968964, 2130969253,
			2130969319, 2130969326, 2130969372, 2130969381, 2130969393, 2130969487, 2130969554, 2130969555,
			2130969556, 2130969557, 2130969558, 2130969743, 2130969744, 2130969745 };

	public static final int[] ATTRS_SYS374_3 = { 16843126, 16843465, 2130969394 };

	public static final int[] ATTRS_APP991_1 = { 2130969567 };

	public static final int[] ATTRS_SYS220_5 = { 16842972, 16843551, 2130969220, 2130969367, 2130969776 };

	public static final int[] ATTRS_APP734_1 = { 2130969310 };

	public static final int[] ATTRS_APP758_2 = { 2130969334, 2130969768 };

	public static final int[] ATTRS_APP820_2 = { 2130969396, 2130969402 };

	public static final int[] ATTRS_SYS196_12 = { 16842948, 16842987, 16842993, 2130969034, 2130969035, 2130969036,
			2130969037, 2130969038, 2130969180, 2130969484, 2130969539, 2130969560 };

	public static final int[] ATTRS_APP559_1 = { 2130969135 };

	public static final int[] ATTRS_APP94_1 = { 2130968670 };

	public static final int[] ATTRS_SYS218_17 = { 16842970, 16843039, 16843296, 16843364, 2130968821, 2130968883,
			2130968945, 2130969086, 2130969117, 2130969177, 2130969461, 2130969462, 2130969499, 2130969500,
			2130969584, 2130969593, 2130969777 };

	public static final int[] ATTRS_APP334_10 = { 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
			2130968916, 2130968917, 2130968918, 2130968919, 2130968920 };

	public static final int[] ATTRS_APP323_11 = { 2130968899, 2130968900, 2130968901, 2130968902, 2130968903,
			2130968904, 2130968905, 2130969510, 2130969514, 2130969577, 2130969578 };

	public static final int[] ATTRS_SYS14_22 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969088,
			2130969089, 2130969172, 2130969173, 2130969699, 2130969700, 2130969702, 2130969703, 2130969704,
			2130969710, 2130969711, 2130969712, 2130969716, 2130969747, 2130969748, 2130969749, 2130969751 };

	public static final int[] ATTRS_APP960_3 = { 2130969536, 2130969537, 2130969538 };

	public static final int[] ATTRS_SYS287_8 = { 16843039, 2130968611, 2130968627, 2130968648, 2130968651,
			2130968652, 2130968986, 2130969320 };

	public static final int[] ATTRS_SYS178_5 = { 16842930, 16843126, 16843131, 16843362, 2130969445 };

	public static final int[] ATTRS_SYS208_2_TO_APP314 = { 16842960, 2130968890 };

	/**
	 * Holds the same six IDs in the same order as ATTRS_SYS284_6, but it is a separate array
	 * object. The two are equal element by element, yet == between the fields is false.
	 */
	public static final int[] ATTRS_SYS284_6_REPEATED = { 16843036, 16843156, 16843157, 16843158, 16843532,
			16843533 };

	public static final int[] ATTRS_SYS409_1 = { 16843161 };

	public static final int[] ATTRS_APP370_1 = { 2130968946 };

	public static final int[] ATTRS_SYS292_14 = { 16843044, 16843045, 16843074, 2130969526, 2130969553, 2130969595,
			2130969596, 2130969598, 2130969705, 2130969706, 2130969707, 2130969746, 2130969753, 2130969754 };

	public static final int[] ATTRS_APP1191_1 = { 2130969767 };

	public static final int[] ATTRS_SYS2_3 = { 16842754, 16842994, 16843087 };

	/**
	 * The IDs rise one apart from 2130969599 to 2130969620 at position 21, then continue with
	 * 2130969622 and 2130969624 to 2130969626. Constants exist in this class for every position
	 * from 0 to 25.
	 */
	public static final int[] ATTRS_APP1023_26 = { 2130969599, 2130969600, 2130969601, 2130969602, 2130969603,
			2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611,
			2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619,
			2130969620, 2130969622, 2130969624, 2130969625, 2130969626 };

	public static final int[] ATTRS_SYS149_16 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
			16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969070, 2130969079, 2130969631,
			2130969686 };

	public static final int[] ATTRS_APP1105_1 = { 2130969681 };

	/**
	 * Every position from 0 to 66 has a constant except 57 and 58. Since ATTRS_SYS14_67_APP1016 is
	 * 66, the last index, this array must keep at least 67 entries for that constant to stay in
	 * range.
	 */
	public static final int[] ATTRS_SYS14_67 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
			16843098, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699,
			2130968700, 2130968701, 2130968702, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926,
			2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130969000, 2130969001, 2130969002,
			2130969003, 2130969004, 2130969005, 2130969006, 2130969010, 2130969092, 2130969093, 2130969094, 2130969095,
			2130969100, 2130969101, 2130969102, 2130969103, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
			2130969438, 2130969439, 2130969440, 2130969448, 2130969449, 2130969450, 2130969510, 2130969514, 2130969562,
			2130969563, 2130969564, 2130969565, 2130969566, 2130969590, 2130969591, 2130969592 };

	public static final int[] ATTRS_SYS52_3_TO_APP422 = { 16842804, 2130968997, 2130968998 };

	public static final int[] ATTRS_SYS175_30 = { 16842927, 16843072, 2130968744, 2130968829, 2130968830,
			2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130969274, 2130969276,
			2130969321, 2130969329, 2130969375, 2130969376, 2130969445, 2130969585, 2130969587, 2130969588,
			2130969719, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969730,
			2130969731 };

	public static final int[] ATTRS_SYS52_8 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
			16843087, 2130968651 };

	public static final int[] ATTRS_SYS800_12 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130969755 };

	public static final int[] ATTRS_SYS208_11 = { 16842960, 2130968641, 2130968886, 2130968887, 2130968981,
			2130969179, 2130969364, 2130969412, 2130969561, 2130969756, 2130969758 };

	public static final int[] ATTRS_APP314_5 = { 2130968890, 2130969480, 2130969481, 2130969482, 2130969483 };

	public static final int[] ATTRS_SYS0_5 = { 16842752, 16842970, 2130969398, 2130969401, 2130969696 };

	public static final int[] ATTRS_SYS212_3 = { 16842964, 2130968651, 2130968652 };

	/**
	 * ATTRS_SYS196_1 holds just 16842948, the ID that opens the five larger SYS196 sets in this
	 * class.
	 */
	public static final int[] ATTRS_SYS196_1 = { 16842948 };

	/**
	 * ATTRS_SYS208_3 starts with 16842960, like both SYS208_2 sets and ATTRS_SYS208_11, and is
	 * told apart from them only by its size of 3.
	 */
	public static final int[] ATTRS_SYS208_3 = { 16842960, 16842994, 16842995 };
}
