/*
 * Models a test paper with its result as a three-level tree of plain data: the paper holds a list
 * of ChapterListEntity, each chapter holds a list of ItemListEntity, and each item holds a list of
 * OptionListEntity. Data is reached only downward through the getters. No level keeps a link back
 * to its parent, so code that walks from an option to its item or chapter must carry those objects
 * itself or match ids such as ChapterID and ResultID. All classes only store and return values,
 * and all four implement Serializable.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 随访试卷实体
 */
public class FollowQuestion implements Serializable {

    private String DiseaseCode;
    private String DiseaseName;
    private String ResultDetail;
    private String ResultID;
    /**
     * TestDate is typed Object, so callers must check its runtime type before casting; it may hold
     * a String or any other value passed to the Object setter.
     */
    private Object TestDate;
    private String TestIP;
    private String TestPaperCode;
    private String TestPaperDescription;
    /**
     * TestScore is also Object, while TotolScore is a String and TestStatus an int, so these
     * fields each need different handling when read.
     */
    private Object TestScore;
    private String TestpaperID;
    private String TestPaperName;
    private String TestPaperSource;
    private String TestResult;
    /**
     * An int defaulting to 0, so an unset status cannot be told apart from a status of 0.
     */
    private int TestStatus;
    private String TotolScore;
    private String UserID;

    /**
     * Top of the chapter tree; null until set, and chapters keep whatever order the setter
     * received, since each chapter's OrderNumber is not applied here.
     */
    private List<ChapterListEntity> ChapterList;

    public String getDiseaseCode() {
        return DiseaseCode;
    }

    public void setDiseaseCode(String DiseaseCode) {
        this.DiseaseCode = DiseaseCode;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String DiseaseName) {
        this.DiseaseName = DiseaseName;
    }

    public String getResultDetail() {
        return ResultDetail;
    }

    public void setResultDetail(String ResultDetail) {
        this.ResultDetail = ResultDetail;
    }

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String ResultID) {
        this.ResultID = ResultID;
    }

    /**
     * String overload: a call with a String argument binds here at compile time rather than to
     * setTestDate(Object), yet both write the same Object field, so getTestDate returns the String
     * unchanged.
     */
    public void setTestDate(String TestDate) {
        this.TestDate = TestDate;
    }

    public String getTestIP() {
        return TestIP;
    }

    public void setTestIP(String TestIP) {
        this.TestIP = TestIP;
    }

    public String getTestPaperCode() {
        return TestPaperCode;
    }

    public void setTestPaperCode(String TestPaperCode) {
        this.TestPaperCode = TestPaperCode;
    }

    public String getTestPaperDescription() {
        return TestPaperDescription;
    }

    public void setTestPaperDescription(String TestPaperDescription) {
        this.TestPaperDescription = TestPaperDescription;
    }

    /**
     * Returns Object whichever setter was used; after setTestDate("x") the result is the String
     * "x" and a cast to String succeeds, while a value set through the Object overload may be of
     * any type.
     */
    public Object getTestDate() {
        return TestDate;
    }

    /**
     * Reached for non-String arguments, or for a String whose static type is Object, since
     * overload choice depends on the declared type.
     */
    public void setTestDate(Object TestDate) {
        this.TestDate = TestDate;
    }

    public Object getTestScore() {
        return TestScore;
    }

    public void setTestScore(Object TestScore) {
        this.TestScore = TestScore;
    }

    public String getTestpaperID() {
        return TestpaperID;
    }

    public void setTestpaperID(String TestpaperID) {
        this.TestpaperID = TestpaperID;
    }

    public String getTestPaperName() {
        return TestPaperName;
    }

    public void setTestPaperName(String TestPaperName) {
        this.TestPaperName = TestPaperName;
    }

    public String getTestPaperSource() {
        return TestPaperSource;
    }

    public void setTestPaperSource(String TestPaperSource) {
        this.TestPaperSource = TestPaperSource;
    }

    public String getTestResult() {
        return TestResult;
    }

    public void setTestResult(String TestResult) {
        this.TestResult = TestResult;
    }

    public int getTestStatus() {
        return TestStatus;
    }

    public void setTestStatus(int TestStatus) {
        this.TestStatus = TestStatus;
    }

    /**
     * Field and accessors must stay matched as written; under JavaBeans naming this pair exposes a
     * property called totolScore.
     */
    public String getTotolScore() {
        return TotolScore;
    }

    public void setTotolScore(String TotolScore) {
        this.TotolScore = TotolScore;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public List<ChapterListEntity> getChapterList() {
        return ChapterList;
    }

    public void setChapterList(List<ChapterListEntity> ChapterList) {
        this.ChapterList = ChapterList;
    }

    /**
     * One chapter of the paper; it carries TestPaperID and ResultID fields, which allow matching a
     * chapter to a paper and result by id, since it holds no reference to its parent.
     */
    public static class ChapterListEntity implements Serializable {
        private String ChapterCode;
        private String ChapterDescription;
        private String ChapterID;
        private String ChapterName;
        private String ChapterSource;
        /**
         * ChapterWeight is a String, so arithmetic on weights requires parsing first.
         */
        private String ChapterWeight;
        /**
         * The boolean getter is named isHassameoption, the JavaBeans form for boolean properties,
         * which gives the property name hassameoption.
         */
        private boolean Hassameoption;
        /**
         * OrderNumber is an int that defaults to 0; nothing in this class sorts by it.
         */
        private int OrderNumber;
        private String ResulChapterID;
        private String ResultID;
        /**
         * ShowType is an int defaulting to 0; the class puts no bound on its values.
         */
        private int ShowType;
        private String TestPaperID;

        /**
         * Items of this chapter; null until setItemList is called.
         */
        private List<ItemListEntity> ItemList;

        public String getChapterCode() {
            return ChapterCode;
        }

        public void setChapterCode(String ChapterCode) {
            this.ChapterCode = ChapterCode;
        }

        public String getChapterDescription() {
            return ChapterDescription;
        }

        public void setChapterDescription(String ChapterDescription) {
            this.ChapterDescription = ChapterDescription;
        }

        public String getChapterID() {
            return ChapterID;
        }

        public void setChapterID(String ChapterID) {
            this.ChapterID = ChapterID;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public void setChapterName(String ChapterName) {
            this.ChapterName = ChapterName;
        }

        public String getChapterSource() {
            return ChapterSource;
        }

        public void setChapterSource(String ChapterSource) {
            this.ChapterSource = ChapterSource;
        }

        public String getChapterWeight() {
            return ChapterWeight;
        }

        public void setChapterWeight(String ChapterWeight) {
            this.ChapterWeight = ChapterWeight;
        }

        public boolean isHassameoption() {
            return Hassameoption;
        }

        public void setHassameoption(boolean Hassameoption) {
            this.Hassameoption = Hassameoption;
        }

        public int getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(int OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public String getResulChapterID() {
            return ResulChapterID;
        }

        public void setResulChapterID(String ResulChapterID) {
            this.ResulChapterID = ResulChapterID;
        }

        public String getResultID() {
            return ResultID;
        }

        public void setResultID(String ResultID) {
            this.ResultID = ResultID;
        }

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int ShowType) {
            this.ShowType = ShowType;
        }

        public String getTestPaperID() {
            return TestPaperID;
        }

        public void setTestPaperID(String TestPaperID) {
            this.TestPaperID = TestPaperID;
        }

        public List<ItemListEntity> getItemList() {
            return ItemList;
        }

        public void setItemList(List<ItemListEntity> ItemList) {
            this.ItemList = ItemList;
        }

        /**
         * One item of a chapter: it carries its own ChapterID and PaperID next to its ID and
         * ItemID, and holds the option list for its answers. The accessors are not grouped in
         * pairs, with several setters first and the matching getters further down, but every field
         * still has both a getter and a setter.
         */
        public static class ItemListEntity implements Serializable{
            private String ChapterID;
            private String DetailID;
            private String ID;
            private String ItemAnalysis;
            private String ItemCode;
            private String ItemContent;
            private String ItemID;
            /**
             * ItemScore is an int while TestScore, MaxScores and MinScores are doubles, so mixing
             * them in arithmetic widens ItemScore to double; for example, ItemScore 3 plus
             * TestScore 1.5 gives 4.5.
             */
            private int ItemScore;
            private int ItemType;
            /**
             * MaxScores and MinScores are stored independently; no check keeps MinScores at or
             * below MaxScores, so a range test such as MinScores <= TestScore <= MaxScores holds
             * only if the data already satisfies it.
             */
            private double MaxScores;
            private double MinScores;
            private int OrderNumber;
            private String PaperID;
            private String ResultAnalysis;
            private String ResultID;
            /**
             * ResultLevel, like ItemType, is an int with no range enforced here and reads 0 until
             * set.
             */
            private int ResultLevel;
            private double TestScore;
            private String TpID;

            /**
             * Options of this item; the list given to setOptionList is kept as is, so edits to
             * that list after the call are visible through getOptionList.
             */
            private List<OptionListEntity> OptionList;

            public void setChapterID(String ChapterID) {
                this.ChapterID = ChapterID;
            }

            public void setDetailID(String DetailID) {
                this.DetailID = DetailID;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setItemAnalysis(String ItemAnalysis) {
                this.ItemAnalysis = ItemAnalysis;
            }

            public void setItemCode(String ItemCode) {
                this.ItemCode = ItemCode;
            }

            public void setItemContent(String ItemContent) {
                this.ItemContent = ItemContent;
            }

            public void setItemID(String ItemID) {
                this.ItemID = ItemID;
            }

            public void setItemScore(int ItemScore) {
                this.ItemScore = ItemScore;
            }

            public void setItemType(int ItemType) {
                this.ItemType = ItemType;
            }

            public double getMaxScores() {
                return MaxScores;
            }

            public void setMaxScores(double MaxScores) {
                this.MaxScores = MaxScores;
            }

            public double getMinScores() {
                return MinScores;
            }

            public void setMinScores(double MinScores) {
                this.MinScores = MinScores;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public String getPaperID() {
                return PaperID;
            }

            public void setPaperID(String PaperID) {
                this.PaperID = PaperID;
            }

            public String getResultAnalysis() {
                return ResultAnalysis;
            }

            public void setResultAnalysis(String ResultAnalysis) {
                this.ResultAnalysis = ResultAnalysis;
            }

            public void setResultID(String ResultID) {
                this.ResultID = ResultID;
            }

            public int getResultLevel() {
                return ResultLevel;
            }

            public void setResultLevel(int ResultLevel) {
                this.ResultLevel = ResultLevel;
            }

            /**
             * Stores the value as given; it is not clamped to the MinScores to MaxScores range.
             */
            public void setTestScore(double TestScore) {
                this.TestScore = TestScore;
            }

            public void setTpID(String TpID) {
                this.TpID = TpID;
            }

            public String getChapterID() {
                return ChapterID;
            }

            public String getDetailID() {
                return DetailID;
            }

            public String getItemAnalysis() {
                return ItemAnalysis;
            }

            public String getItemCode() {
                return ItemCode;
            }

            public String getItemContent() {
                return ItemContent;
            }

            public String getItemID() {
                return ItemID;
            }

            public int getItemScore() {
                return ItemScore;
            }

            public int getItemType() {
                return ItemType;
            }

            public List<OptionListEntity> getOptionList() {
                return OptionList;
            }

            public void setOptionList(List<OptionListEntity> OptionList) {
                this.OptionList = OptionList;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public String getResultID() {
                return ResultID;
            }

            public double getTestScore() {
                return TestScore;
            }

            public String getTpID() {
                return TpID;
            }

            /**
             * One option of an item, with creator and editor fields, answer fields and state
             * flags. Three boolean fields use accessors without the Is prefix: isAlert/setAlert,
             * isDeleted/setDeleted and isSelected/setSelected. Under JavaBeans naming these
             * properties are therefore called alert, deleted and selected rather than by their
             * field names.
             */
            public static class OptionListEntity implements Serializable{
                private String AnswerID;
                private String AnswerInput;
                /**
                 * Time values such as CreateDateTime and EditTime are kept as raw strings; no
                 * format is checked.
                 */
                private String CreateDateTime;
                private String CreateUserID;
                private String CreateUserName;
                private int OrderNumber;
                private String EditTime;
                private String EditUserID;
                private String EditUserName;
                /**
                 * IsDeleted is only a stored flag; an option marked deleted still stays in the
                 * OptionList, so callers that should ignore such options must skip them.
                 */
                private boolean IsDeleted;
                private String OptionCode;
                private String OptionContent;
                private String OptionID;
                /**
                 * OptionScore has a getter but no setter in this class, so through the accessors
                 * it reads 0, its int default; only code that writes the field directly can change
                 * it.
                 */
                private int OptionScore;
                private String OwnerID;
                private String OwnerName;
                private String ResultID;
                private String RightKey;
                /**
                 * Selected is per-option state; nothing here makes the options of one item
                 * mutually exclusive, so several can be selected at once.
                 */
                private boolean Selected;
                private boolean IsAlert;

                public boolean isAlert() {
                    return IsAlert;
                }

                /**
                 * Named setAlert rather than setIsAlert, so it pairs with isAlert under JavaBeans
                 * rules.
                 */
                public void setAlert(boolean alert) {
                    IsAlert = alert;
                }

                public String getAnswerID() {
                    return AnswerID;
                }

                public void setAnswerID(String AnswerID) {
                    this.AnswerID = AnswerID;
                }

                public String getAnswerInput() {
                    return AnswerInput;
                }

                public void setAnswerInput(String AnswerInput) {
                    this.AnswerInput = AnswerInput;
                }

                public String getCreateDateTime() {
                    return CreateDateTime;
                }

                public void setCreateDateTime(String CreateDateTime) {
                    this.CreateDateTime = CreateDateTime;
                }

                public String getCreateUserID() {
                    return CreateUserID;
                }

                public void setCreateUserID(String CreateUserID) {
                    this.CreateUserID = CreateUserID;
                }

                public String getCreateUserName() {
                    return CreateUserName;
                }

                public void setCreateUserName(String CreateUserName) {
                    this.CreateUserName = CreateUserName;
                }

                public int getOrderNumber() {
                    return OrderNumber;
                }

                public void setOrderNumber(int OrderNumber) {
                    this.OrderNumber = OrderNumber;
                }

                public String getEditTime() {
                    return EditTime;
                }

                public void setEditTime(String EditTime) {
                    this.EditTime = EditTime;
                }

                public String getEditUserID() {
                    return EditUserID;
                }

                public void setEditUserID(String EditUserID) {
                    this.EditUserID = EditUserID;
                }

                public String getEditUserName() {
                    return EditUserName;
                }

                public void setEditUserName(String EditUserName) {
                    this.EditUserName = EditUserName;
                }

                public boolean isDeleted() {
                    return IsDeleted;
                }

                public void setDeleted(boolean Deleted) {
                    IsDeleted = Deleted;
                }

                public String getOptionCode() {
                    return OptionCode;
                }

                public void setOptionCode(String OptionCode) {
                    this.OptionCode = OptionCode;
                }

                public String getOptionContent() {
                    return OptionContent;
                }

                public void setOptionContent(String OptionContent) {
                    this.OptionContent = OptionContent;
                }

                public String getOptionID() {
                    return OptionID;
                }

                public void setOptionID(String OptionID) {
                    this.OptionID = OptionID;
                }

                /**
                 * Returns the field that has no setter here; see OptionScore.
                 */
                public int getOptionScore() {
                    return OptionScore;
                }

                public String getOwnerID() {
                    return OwnerID;
                }

                public void setOwnerID(String OwnerID) {
                    this.OwnerID = OwnerID;
                }

                public String getOwnerName() {
                    return OwnerName;
                }

                public void setOwnerName(String OwnerName) {
                    this.OwnerName = OwnerName;
                }

                public String getResultID() {
                    return ResultID;
                }

                public void setResultID(String ResultID) {
                    this.ResultID = ResultID;
                }

                public String getRightKey() {
                    return RightKey;
                }

                public void setRightKey(String RightKey) {
                    this.RightKey = RightKey;
                }

                public boolean isSelected() {
                    return Selected;
                }

                public void setSelected(boolean Selected) {
                    this.Selected = Selected;
                }
            }
        }

    }
}
